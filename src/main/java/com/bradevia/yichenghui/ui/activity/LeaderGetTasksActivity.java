/*
 * Lists the current user's guild tasks. initView attaches a LeaderTaskAdapter that starts with an
 * empty list and starts request 1, which load maps to api.getMyGuildTasks with the stored user id.
 * onLoaded passes the returned list to the adapter and ends the loading state.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.LeaderTaskAdapter;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/*我的工会任务*/
public class LeaderGetTasksActivity extends BaseActivity {


    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;
    private final int tasksRequestCode = 1;
    private LeaderTaskAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setTitle("我的工会任务");

        adapter = new LeaderTaskAdapter(context, new ArrayList<>());
        // The activity implements no PullCallback and passes null, so the only fetch is the one
        // started just below.
        rvRecycleview.setup(null, new LinearLayoutManager(context), adapter);
        loadData(tasksRequestCode, true);
    }

    @Override
    public Object load(int requestCode) throws Exception {
        switch (requestCode) {
            case tasksRequestCode:
                return api.getMyGuildTasks(UserPrefs.getUserId());
            default:
                    return super.load(requestCode);
        }

    }

  

    @Override
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        if (requestCode == tasksRequestCode) {
            // Unchecked cast; a reply that is not a List throws ClassCastException before
            // finishLoading runs.
            List tasks = (List) value;
            adapter.setLeaderTasks(tasks);
            rvRecycleview.finishLoading();

        }
    }


}
