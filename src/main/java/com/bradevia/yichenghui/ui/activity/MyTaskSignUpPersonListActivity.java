/*
 * Shows the people signed up for one task, identified by the taskId extra that start puts into the
 * launching Intent. initView reads that extra before the first load. load sends it to
 * getSignUpPersons, and onLoaded passes the returned list to the adapter and stops the pull
 * indicator. This screen does not subscribe to EventBus, so it reloads only on pull-to-refresh.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.SignUpPersonAdapter;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

import java.util.List;

public class MyTaskSignUpPersonListActivity extends BaseActivity implements
        PullCallback {
    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;

    private final int requestLoad = 1;
    private SignUpPersonAdapter adapter;
    private String taskId;

    /**
     * Launch the screen through this method. The extra key "taskId" must match the key read in
     * initView.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, MyTaskSignUpPersonListActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    private void initView() {
        titleView.setTitle("参与者列表");
        // Must run before loadData, because load reads taskId. If the extra is absent,
        // getStringExtra returns null and that null is what gets sent.
        taskId = getIntent().getStringExtra("taskId");
        adapter = new SignUpPersonAdapter(context);
        rvRecycleview.setup(this, new LinearLayoutManager(context), adapter);
        rvRecycleview.setLoadMoreEnabled(false);
        loadData(requestLoad, true);
    }


    @Override
    public Object load(int requestType) throws Exception {
        switch (requestType) {
            case requestLoad:
                return api.getSignUpPersons(taskId);
        }
        // Codes other than requestLoad are left to BaseActivity.
        return super.load(requestType);
    }

    @Override
    public void onRefresh() {
        loadData(requestLoad, false);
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
                // This is a raw List; its elements are passed to the adapter unchecked.
                List signUpPersons = (List) obj;
                adapter.setSignUpPersons(signUpPersons);
                rvRecycleview.finishLoading();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview);
        ButterKnife.bind(this);
        initView();
    }

}
