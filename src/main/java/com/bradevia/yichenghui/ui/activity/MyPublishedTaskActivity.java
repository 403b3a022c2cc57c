/*
 * Lists the tasks the current user has published. The list is fetched with one request code and
 * fetched again on pull-to-refresh or when a MessageEvent with id 118 arrives. load picks the API
 * call for the code, and onLoaded hands the returned list to the adapter and stops the pull
 * indicator. PayPublishTaskActivity posts 118 after a successful payment, and the EventBus
 * subscription that lasts from onCreate to onDestroy is what lets it trigger a reload here.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.PublishedTaskAdapter;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishedTaskActivity extends BaseActivity implements
        PullCallback {
    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;

    /**
     * The switch statements use this as a case label, so it must stay a compile-time constant:
     * final, with a constant initializer.
     */
    private final int requestLoad = 1;
    private PublishedTaskAdapter adapter;

    private void initView() {
        titleView.setTitle("我发布的任务");
        adapter = new PublishedTaskAdapter(context);
        rvRecycleview.setup(this, new LinearLayoutManager(context), adapter);
        rvRecycleview.setLoadMoreEnabled(false);
        loadData(requestLoad,true);
    }


    @Override
    public Object load(int requestType) throws Exception {
        switch (requestType) {
            case requestLoad:
                // Only requestLoad is handled here; any other code goes to BaseActivity.
                return api.getPublishedTasks(UserPrefs.getUserId());
        }
        return super.load(requestType);
    }

    @Override
    public void onRefresh() {
        loadData(requestLoad,false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadFailed(int requestType, int errorCode, Object obj) {
        super.onLoadFailed(requestType, errorCode, obj);
        // A failed request also stops the pull indicator.
        rvRecycleview.finishLoading();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(int requestType, Object obj) {
        super.onLoaded(requestType, obj);
        switch (requestType) {
            case requestLoad:
                // This is a raw List, so the element type is not checked here; the adapter
                // receives whatever getPublishedTasks returned.
                List tasks = (List) obj;
                adapter.setPublishedTasks(tasks);
                rvRecycleview.finishLoading();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        // Event 118 reuses the pull-to-refresh path, so the whole list is fetched again.
        if (event.getEventid() == 118) {
            onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The subscription ends after the base teardown, so it still covers the whole lifetime of
        // the activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
