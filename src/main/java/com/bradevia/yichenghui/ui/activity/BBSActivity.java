/*
 * Shows a community board: a notice header above a list of posts in a pull-to-refresh recycler,
 * filled by two requests that start when the screen opens. Request codes pass through loadData to
 * load, which picks the API call, and back to onLoaded, which writes the result into the shared
 * adapter. Failures stop the refresh indicator. A pull refresh, or event 114 from the bus, reloads
 * only the posts and never the notice.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.AnnouncementAdapter;
import com.bradevia.yichenghui.bean.CardBean;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBSActivity extends BaseActivity implements PullCallback {
    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;
    /**
     * Request codes go to loadData and are switched on in load and onLoaded, so each must
     * stay distinct.
     */
    private final int taskHeader = 1;
    private final int taskCards = 2;
    private AnnouncementAdapter cardAdapter;
    private List<CardBean> cards;
    private String headerText;

    private void initViews() {
        titleView.setTitle("社区");
        titleView.getImageViewRight().setImageResource(R.mipmap.icon_publish_bbs);
        titleView.getImageViewRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddCardActivity.class));
            }
        });

        cardAdapter = new AnnouncementAdapter(context, "", new ArrayList<CardBean>());
        rvRecycleview.setup(this, new LinearLayoutManager(context), cardAdapter);
        // Only pull-to-refresh is used here, and onLoadMore is left empty.
        rvRecycleview.setLoadMoreEnabled(false);
        //手动触发加载数据,本界面需要两个接口
        loadData(taskHeader, true);
        // Both requests ask for the cover, and the base class counts them, so the cover stays
        // until both have ended.
        loadData(taskCards, true);
    }

    @Override
    public Object load(int requestCode) throws Exception {
        // Maps each code to its API call, and onLoaded switches on the same codes to use what
        // these return. Unknown codes fall through to the base, which returns null.
        switch (requestCode) {
            case taskHeader:
                return api.getIndexNotice();
            case taskCards:
                return api.getPostList();
            default:
                return super.load(requestCode);
        }
    }

    @Override
    public void onRefresh() {
        // Passing false skips the full-screen cover, and finishLoading in onLoaded or onLoadFailed
        // ends this refresh.
        loadData(taskCards, false);
    }

    @Override
    public void onLoadFailed(int requestCode, int errorCode, Object data) {
        super.onLoadFailed(requestCode, errorCode, data);
        // Runs for either request code, so a failed notice load also ends any refresh in progress.
        rvRecycleview.finishLoading();
    }

    @Override
    public void onLoaded(int requestCode, Object data) {
        // The super call runs first so the base request count drops and the cover can come down.
        super.onLoaded(requestCode, data);
        switch (requestCode) {
            case taskHeader:
                // The cast expects getIndexNotice to return a String, and only row 0 is refreshed
                // afterwards, not the whole list.
                headerText = (String) data;
                cardAdapter.setNotice(headerText);
                rvRecycleview.getBaseAdapter().notifyItemChanged(0);
                break;

            case taskCards:
                // Unchecked cast of the getPostList result. Only this request is followed by
                // finishLoading, matching onRefresh, which reloads only the posts.
                cards = (List<CardBean>) data;
                cardAdapter.setCards(cards);
                rvRecycleview.finishLoading();
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        switch (event.getEventid()) {
            // Event 114 reloads the card list the same way as onRefresh.
            case 114:
                onRefresh();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the base override, which places the layout below the shared title bar.
        // ButterKnife.bind must come after it so the recycler view can be found.
        setContentView(R.layout.layout_recyclerview);
        ButterKnife.bind(this);
        // Registered before initViews and released in onDestroy, so getMessageEvent receives
        // events only while the screen exists.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
