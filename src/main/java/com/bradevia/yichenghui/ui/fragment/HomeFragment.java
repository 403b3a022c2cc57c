/*
 * Drives the home screen: a title bar and a pull-to-refresh list whose adapter holds banners,
 * category icons and recommended tasks. initView runs on the first view creation. It wires the
 * title's right image to the message screen and requests ids 0, 1 and 2. load maps each id to an
 * API call, and onLoaded pushes the result into the adapter. Ids 0 and 1 refresh single rows 0 and
 * 1 of the list's base adapter, while ids 2 and 3 replace the tasks and end the pull state.
 * Pulling to refresh asks for id 3.
 */
package com.bradevia.yichenghui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.HomeAdapter;
import com.bradevia.yichenghui.ui.activity.MessageActivity;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.curview.TitleView;

import java.util.List;

public class HomeFragment extends BaseFragment implements PullCallback {

    @BindView(R.id.v_home_title)
    TitleView v_HomeTitle;
    @BindView(R.id.rv_home)
    PullRecyclerView rv_Home;

    private HomeAdapter adapter;

    /**
     * Separate from BaseFragment's private field of the same name; this one caches the inflated
     * layout across view destruction.
     */
    private View rootView;
    Unbinder unbinder;

    @Override
    public Object load(int id) throws Exception {
        switch (id) {
            case 0://轮播
                return dataService.getBanners();
            case 1://分类图
                return dataService.getTaskClasses();
            case 2:
            case 3://推荐图
                return dataService.getRecommendedTasks();
            default:
                // Unknown ids return "1", which onLoaded ignores.
                return "1";
        }
    }

    @Override
    public void onRefresh() {
        // Id 3 loads the same recommended tasks as id 2, with the loading indicator and error
        // reporting on.
        requestData(3, true);
    }

    @Override
    public void onLoadFailed(int id, int error, Object value) {
        super.onLoadFailed(id, error, value);
        // Ends the pull indicator after a failed request as well.
        rv_Home.finishLoading();
    }

    @Override
    public void onLoaded(int id, Object value) {
        super.onLoaded(id, value);
        RecyclerView.Adapter baseAdapter;
        int position;
        switch (id) {
            case 0:
                adapter.setBanners((List) value);
                baseAdapter = rv_Home.getBaseAdapter();
                position = 0;
                break;
            case 1:
                adapter.setClassifyIcons((List) value);
                baseAdapter = rv_Home.getBaseAdapter();
                position = 1;
                break;
            case 2:
            case 3:
                adapter.setTasks((List) value);
                rv_Home.finishLoading();
                return;
            default:
                return;
        }
        // Only reached for ids 0 and 1. For example, banners arriving under id 0 refresh item 0
        // alone rather than the whole list.
        baseAdapter.notifyItemChanged(position);
    }

    @Override
    public void onLoadMore() {
        // Load-more is turned off in initView; this just ends any pending loading state.
        rv_Home.finishLoading();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view destruction. The first three requests run only on
        // the first onCreateView; onDestroyView unbinds, so a kept view is bound again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void initView() {
        v_HomeTitle.getImageViewRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MessageActivity.class));
            }
        });

        adapter = new HomeAdapter(activity);
        rv_Home.setup(this, new LinearLayoutManager(activity), adapter);
        rv_Home.setLoadMoreEnabled(false);

        // Only the banner request uses the two-argument form, so it alone asks for error
        // reporting.
        requestData(0, true);
        requestData(1, true, false);
        requestData(2, true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Detaches the cached view from its container so it can be returned again from
            // onCreateView, since a View cannot be added to a new parent while it still has one.
            parent.removeView(rootView);
        }

    }

}
