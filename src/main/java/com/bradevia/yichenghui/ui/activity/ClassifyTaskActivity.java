/*
 * Shows the tasks of one category, taken from the intent extra "classify", in a pull-to-refresh
 * list with three sort tabs (time, money, number). Each tab switches between two sort codes. When
 * classify is "-1", the tab bar is hidden and a union-membership check for the current user runs
 * first; tasks load only if it returns true. Requests enter through sendRequest or loadData, are
 * answered by load(requestCode) calling the api, and finish in onLoaded or onLoadFailed. Both of
 * those end the list's loading state. sortType is the shared state that tab clicks write and load
 * reads.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.TaskAdapter;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.curview.TextViewWithDrawable;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.List;

public class ClassifyTaskActivity extends BaseActivity implements PullCallback {

    @BindView(R.id.rv_tasks)
    PullRecyclerView rvTasks;
    @BindView(R.id.v_time)
    TextViewWithDrawable vTime;
    @BindView(R.id.v_money)
    TextViewWithDrawable vMoney;
    @BindView(R.id.v_number)
    TextViewWithDrawable vNumber;
    @BindView(R.id.LL_tabBar)
    LinearLayout v_tabBar;

    /**
     * Sort code in the range 0–5: time uses 0/1, money 2/3, number 4/5. Even codes show a down
     * arrow and odd codes an up arrow.
     */
    private int sortType;
    private String title, classify;
    private List<Task> tasks;
    private TaskAdapter adapter;
    /**
     * noMoreData is set when a task response is empty and is not reset in this class. After that,
     * tab clicks only restyle the tabs. joined holds the last membership result.
     */
    private boolean noMoreData, joined;
    /**
     * Request codes that route a call through load and then back into onLoaded or onLoadFailed.
     */
    private final int taskRequestCode = 1, joinCheckRequestCode = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initView runs. classify must be non-null, because initView
        // and onRefresh call equals on it.
        title = getIntent().getStringExtra("title");
        classify = getIntent().getStringExtra("classify");
        setContentView(R.layout.activity_classifytask);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setTitle(title == null ? "" : title);
        // The "-1" category builds the adapter with 203 instead of 201, starts with the membership
        // check instead of a task load, and has no sort tabs.
        if (classify.equals("-1")) {
            adapter = new TaskAdapter(context, 203);
            loadData(joinCheckRequestCode, true);
            v_tabBar.setVisibility(View.GONE);
        } else {
            adapter = new TaskAdapter(context, 201);
            // Sets sortType to 0 and highlights the time tab before the first request, so that
            // request sends sort "0".
            updateSortTab(0);
            loadTasks();
        }
        // Passes this activity as the PullCallback, which is how pull gestures reach onRefresh and
        // onLoadMore.
        rvTasks.setup(this, new LinearLayoutManager(context), adapter);
    }

    private void loadTasks() {
        sendRequest(taskRequestCode, true, true);
    }


    @Override
    public Object load(int requestCode) throws Exception {
        if (requestCode == taskRequestCode) {
            return api.getClassifyTasks(classify, String.valueOf(sortType));
        } else if (requestCode == joinCheckRequestCode) {
            return api.isJoinedUnion(UserPrefs.getUserId());
        }
        return super.load(requestCode);
    }

    @Override
    public void onRefresh() {
        if (classify.equals("-1")) {
            loadData(joinCheckRequestCode, true);
        } else {
            loadTasks();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadFailed(int requestCode, int errorCode, Object data) {
        super.onLoadFailed(requestCode, errorCode, data);
        rvTasks.finishLoading();
    }

    @Override
    public void onLoaded(int requestCode, Object data) {
        super.onLoaded(requestCode, data);
        if (requestCode == taskRequestCode) {
            // The task response must be a List<Task>. It replaces the adapter's contents rather
            // than appending to them.
            tasks = (List<Task>) data;
            if (tasks.size() == 0) {
                noMoreData = true;
            }
            adapter.setTasks(tasks);
            rvTasks.finishLoading();
        } else if (requestCode == joinCheckRequestCode) {
            // The membership response must be a non-null Boolean for this unboxing cast.
            joined = (boolean) data;
            // If joined, loadTasks runs and the task branch later ends loading. Otherwise loading
            // ends here and the toast says the user has not joined a union.
            if (joined) {
                loadTasks();
            } else {
                rvTasks.finishLoading();
                ToastUtils.showShortToast(context, "您还没有加入工会");
            }
        }
    }

    @OnClick({R.id.v_time, R.id.v_money, R.id.v_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_time:
                int newSort = 1;
                if (sortType == 0) {
                    newSort = 1;
                } else {
                    newSort = 0;
                }
                updateSortTab(newSort);
                break;
            case R.id.v_money:
                int newSort2 = 2;
                if (sortType == 2) {
                    newSort2 = 3;
                } else {
                    newSort2 = 2;
                }
                updateSortTab(newSort2);
                break;
            case R.id.v_number:
                int newSort3 = 4;
                if (sortType == 4) {
                    newSort3 = 5;
                } else {
                    newSort3 = 4;
                }
                updateSortTab(newSort3);
                break;
        }
        // Sent after updateSortTab, as load reads sortType on the worker thread
        if (!noMoreData) {
            loadTasks();
        }
    }

    /**
     * Stores the code, then resets all three tabs to light text with a black down arrow. It then
     * colours only the tab that owns the code orange, with an arrow for its direction. A code
     * outside 0–5 is stored but leaves every tab plain.
     */
    private void updateSortTab(int sortindex) {
        sortType = sortindex;
        vTime.setTextColor(getResources().getColor(R.color.colorBlack_lighttext));
        vMoney.setTextColor(getResources().getColor(R.color.colorBlack_lighttext));
        vNumber.setTextColor(getResources().getColor(R.color.colorBlack_lighttext));
        vTime.setDrawableRight(R.mipmap.arrow_down_black);
        vNumber.setDrawableRight(R.mipmap.arrow_down_black);
        vMoney.setDrawableRight(R.mipmap.arrow_down_black);
        switch (sortindex) {
            case 0:
                vTime.setTextColor(getResources().getColor(R.color.orange));
                vTime.setDrawableRight(R.mipmap.arrow_down_orange);
                break;
            case 1:
                vTime.setTextColor(getResources().getColor(R.color.orange));
                vTime.setDrawableRight(R.mipmap.arrow_up_orange);
                break;
            case 2:
                vMoney.setTextColor(getResources().getColor(R.color.orange));
                vMoney.setDrawableRight(R.mipmap.arrow_down_orange);
                break;
            case 3:
                vMoney.setTextColor(getResources().getColor(R.color.orange));
                vMoney.setDrawableRight(R.mipmap.arrow_up_orange);
                break;
            case 4:
                vNumber.setTextColor(getResources().getColor(R.color.orange));
                vNumber.setDrawableRight(R.mipmap.arrow_down_orange);
                break;
            case 5:
                vNumber.setTextColor(getResources().getColor(R.color.orange));
                vNumber.setDrawableRight(R.mipmap.arrow_up_orange);
                break;
        }
    }
}
