/*
 * Lists the people the user has invited, in a PullRecyclerView with load-more turned off. The
 * single request, code 1, fetches the list by the stored user id. It runs once from initView and
 * again on each pull-to-refresh. A successful load replaces the adapter's users and ends the
 * loading indicator, and a failed load also ends it, so the list never stays stuck loading.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.InvitePersonAdapter;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.List;

public class MyInvitePersonActivity extends BaseActivity implements PullCallback {
    /**
     * Identifies the invite-list request in load and onLoaded; other codes are passed on to the
     * base class.
     */
    private final int requestCode = 1;
    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;
    private InvitePersonAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setTitle("我邀请的人");
        adapter = new InvitePersonAdapter(context);
        // The activity passes itself as the PullCallback, so pull gestures reach onRefresh here.
        rvRecycleview.setup(this, new LinearLayoutManager(context), adapter);
        // Load more is off, so the whole list comes from one call and onLoadMore has nothing to do.
        rvRecycleview.setLoadMoreEnabled(false);
        // The first load passes true while onRefresh passes false; the base class decides what
        // that flag changes.
        loadData(requestCode, true);
    }

    @Override
    public Object load(int requestCode) throws Exception {
        if (requestCode == this.requestCode) {
            return api.getInvitePersons(UserPrefs.getUserId());
        }
        return super.load(requestCode);
    }

    @Override
    public void onRefresh() {
        loadData(requestCode, false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadFailed(int requestCode, int errorCode, Object object) {
        super.onLoadFailed(requestCode, errorCode, object);
        // Ends the loading state after a failure too; without this call a failed refresh would
        // leave the indicator showing.
        rvRecycleview.finishLoading();
    }

    @Override
    public void onLoaded(int requestCode, Object object) {
        super.onLoaded(requestCode, object);
        if (requestCode == this.requestCode) {
            // The result is cast to a raw List, so load must return a List for this request or the
            // cast throws.
            List data = (List) object;
            adapter.setUsers(data);
            rvRecycleview.finishLoading();
        }
    }
}
