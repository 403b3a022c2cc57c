/*
 * Shows one status page of the user's task list in a pull-to-refresh list. The first load runs
 * when the view is created. A pull calls onRefresh, which calls reload. The adapter is filled in
 * onLoaded. The refresh indicator is stopped on success and on failure alike. Loading more is
 * switched off, so the whole list comes in one request.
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

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.StatusTaskAdapter;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.List;

/**
 * One page of MineTaskActivity: the user's tasks of the String argument "type" ("1" received,
 * "2" waiting for review, "3" finished, "4" other).
 */
public class MineTaskFragment extends BaseFragment implements PullCallback {
    /**
     * Request id that load and onLoaded switch on.
     */
    private final int loadType = 1;

    private StatusTaskAdapter adapter;
    private String type;
    private PullRecyclerView rvRecycleview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, null);
        rvRecycleview = (PullRecyclerView) view.findViewById(R.id.rv_recycleview);

        // The fragment must be created with arguments holding "type". The value is passed to the
        // server unchanged.
        type = getArguments().getString("type");
        // Starts with no tasks; onLoaded fills the list.
        adapter = new StatusTaskAdapter(activity, null, true);
        rvRecycleview.setup(this, new LinearLayoutManager(activity), adapter);
        rvRecycleview.setBackgroundColor(Color.WHITE);
        rvRecycleview.setLoadMoreEnabled(false);

        requestData(loadType, true);
        return view;
    }

    /**
     * Loads the list again, e.g. after a task was submitted.
     */
    public void reload() {
        // Uses false here and true for the first load in onCreateView; BaseFragment decides what
        // the flag changes.
        requestData(loadType, false);
    }

    @Override
    public Object load(int requestType) throws Exception {
        if (requestType == loadType) {
            return dataService.getMyTasks(UserPrefs.getUserId(), type);
        }
        return super.load(requestType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(int requestType, Object data) {
        super.onLoaded(requestType, data);
        if (requestType == loadType) {
            // The whole list is replaced each time, which fits with load-more being off.
            adapter.setStatusTasks((List) data);
            rvRecycleview.finishLoading();
        }
    }

    @Override
    public void onLoadFailed(int requestType, int error, Object value) {
        super.onLoadFailed(requestType, error, value);
        // Stops the refresh indicator after a failed pull.
        rvRecycleview.finishLoading();
    }

    @Override
    public void onRefresh() {
        // Each pull triggers a fresh request for the same type.
        reload();
    }

    @Override
    public void onLoadMore() {

    }
}
