/*
 * Shows a list of notices for the stored user, filtered by the int passed in the fragment
 * arguments under "type". initView reads that argument, sets up a white pull list with load-more
 * off, and requests pageType. load calls getNotices with the user id and that value. onLoaded then
 * replaces the adapter's messages and ends the pull state.
 */
package com.bradevia.yichenghui.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.NotifyMessageAdapter;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements PullCallback {
    private final int pageType = 1;

    private NotifyMessageAdapter adapter;
    /**
     * Notice kind read from the arguments. load's parameter of the same name is the request id, so
     * load uses this.type.
     */
    private int type;

    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, null);

        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // The fragment must be created with arguments; a missing "type" key yields 0.
        type = bundle.getInt("type");

        adapter = new NotifyMessageAdapter(activity, new ArrayList<>());
        rvRecycleview.setup(this, new LinearLayoutManager(activity), adapter);
        rvRecycleview.setBackgroundColor(Color.WHITE);
        rvRecycleview.setLoadMoreEnabled(false);

        requestData(pageType, true);
    }

    @Override
    public Object load(int type) throws Exception {
        if (type == pageType) {
            return dataService.getNotices(UserPrefs.getUserId(), this.type);
        }
        return super.load(type);
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the same page without a loading indicator.
        requestData(pageType, false);
    }

    @Override
    public void onLoadFailed(int type, int errorCode, Object data) {
        super.onLoadFailed(type, errorCode, data);
        // Stops the pull indicator after a failed request too.
        rvRecycleview.finishLoading();
    }

    @Override
    public void onLoaded(int type, Object data) {
        super.onLoaded(type, data);
        if (type == pageType) {
            List noticeBeans = (List) data;
            adapter.setMessages(noticeBeans);
            rvRecycleview.finishLoading();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
