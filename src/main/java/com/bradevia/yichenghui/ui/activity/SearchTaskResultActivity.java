/*
 * Shows the tasks that match a search keyword from the launching intent, in a pull-to-refresh
 * list. onCreate reads the keyword and builds the view. An empty or missing keyword closes the
 * screen at once; otherwise a search request is sent, and load serves it through api.searchTasks.
 * onLoaded puts the result into the adapter. Both onLoaded and onLoadFailed call finishLoading, so
 * the list's loading indicator stops whichever way the request ends.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.TaskAdapter;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchTaskResultActivity extends BaseActivity implements PullCallback {
    private PullRecyclerView recyclerView;
    private String keyword;
    private List<Task> tasks;
    private TaskAdapter adapter;
    /**
     * The single request id used for the search; load and onLoaded hand any other id to the base
     * class.
     */
    private final int requestType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra("keyword");
        setContentView(R.layout.layout_recyclerview);
        initView();
    }

    private void initView() {
        titleView.setTitle("搜索");
        recyclerView = (PullRecyclerView) findViewById(R.id.rv_recycleview);
        // TextUtils.isEmpty is true for both null and "", so a launch without the extra finishes
        // without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            finish();
        } else {
            // onLoaded uses the adapter, so the result must be delivered after this branch has
            // created it.
            sendRequest(requestType, true, true);
            tasks = new ArrayList<>();
            adapter = new TaskAdapter(context, 201);
            recyclerView.setup(this, new LinearLayoutManager(context), adapter);
        }
    }

    @Override
    public Object load(int requestType) throws Exception {
        if (requestType == this.requestType) {
            return api.searchTasks(keyword);
        }
        return super.load(requestType);
    }

    @Override
    public void onRefresh() {
        sendRequest(requestType,true,true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadFailed(int requestType, int errorCode, Object result) {
        super.onLoadFailed(requestType, errorCode, result);
        recyclerView.finishLoading();
    }

    @Override
    public void onLoaded(int requestType, Object result) {
        super.onLoaded(requestType, result);
        if (requestType == this.requestType) {
            // Each response replaces the whole list in the adapter, so a refresh shows the new
            // result instead of adding to the old one.
            tasks = (List<Task>) result;
            adapter.setTasks(tasks);
            recyclerView.finishLoading();
        }
    }
}
