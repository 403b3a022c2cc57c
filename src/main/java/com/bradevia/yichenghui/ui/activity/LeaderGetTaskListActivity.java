/*
 * Shows the guild task list in a pull-to-refresh list without paging. initView builds a
 * TaskAdapter, registers the activity as the pull callback and starts request 1. load maps that
 * code to api.getGuildTaskList, and onLoaded hands the list to the adapter and stops the pull
 * indicator. A pull-down repeats the same request, while load-more is switched off and its
 * callback does nothing.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.TaskAdapter;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

import java.util.List;

/**
 * 领取工会任务
 */

public class LeaderGetTaskListActivity extends BaseActivity implements PullCallback {


    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;
    private final int listRequestCode = 1;
    private TaskAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setTitle("领取工会任务");
        adapter = new TaskAdapter(context, 202);
        rvRecycleview.setup(this, new LinearLayoutManager(context),
                adapter);
        // Load-more stays off, matching the empty onLoadMore, since the request takes no page
        // argument and each reply replaces the whole list.
        rvRecycleview.setLoadMoreEnabled(false);
        loadData(listRequestCode, true);
    }

    @Override
    public Object load(int requestCode) throws Exception {
        switch (requestCode) {
            case listRequestCode:
                return api.getGuildTaskList();
            default:
                return super.load(requestCode);
        }
    }


    @Override
    public void onRefresh() {
        loadData(listRequestCode, true);

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadFailed(int requestCode, int errorCode, Object value) {
        super.onLoadFailed(requestCode, errorCode, value);
        // A failed request also stops the pull indicator.
        rvRecycleview.finishLoading();
    }

    @Override
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        if (requestCode == listRequestCode) {
            // Raw unchecked cast: a reply of another type throws ClassCastException before
            // finishLoading runs.
            List tasks = (List) value;
            adapter.setTasks(tasks);
            rvRecycleview.finishLoading();
        }
    }


}
