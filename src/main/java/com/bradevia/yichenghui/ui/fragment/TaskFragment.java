/*
 * Shows a pull-to-refresh task list with a search box and two dropdown filters, category and sort
 * order, that take turns in one SelectListView. The first time the fragment becomes visible it
 * asks for tasks and then for the filter lists. classifyIndex and orderIndex are shared state: the
 * dropdown preselects them, onItemSelected changes them, and load reads them to pick the category
 * id and sort id for each task request. Submitting a non-blank search opens
 * SearchTaskResultActivity with the trimmed keyword instead of filtering this list.
 */
package com.bradevia.yichenghui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.TaskAdapter;
import com.bradevia.yichenghui.b.ClassifyDao;
import com.bradevia.yichenghui.bean.ClassifyIcon;
import com.bradevia.yichenghui.bean.OrderBean;
import com.bradevia.yichenghui.bean.Task;
import com.bradevia.yichenghui.ui.activity.SearchTaskResultActivity;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.curview.SelectListView;
import com.bradevia.yichenghui.ui.curview.TextViewWithDrawable;
import com.bradevia.yichenghui.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * Task list screen with a search box and two filters, category and sort order, that share one
 * SelectListView. load produces the data for each request code and onLoaded applies it to
 * the views.
 */
public class TaskFragment extends BaseFragment implements PullCallback, SelectListView.DataProvider {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_taskclassify)
    TextViewWithDrawable tvTaskclassify;
    @BindView(R.id.tv_task_order)
    TextViewWithDrawable tvTaskOrder;
    @BindView(R.id.rv_taskdatas)
    PullRecyclerView rvTaskdatas;
    @BindView(R.id.slv_selecttype)
    SelectListView slvSelecttype;
    Unbinder unbinder;
    private View rootView;
    /**
     * Set true in initViews and cleared after the first visible request, so the initial loads run
     * once for each fragment instance, since initViews itself runs once.
     */
    private boolean isFirstLoad;
    private TaskAdapter taskAdapter;

    private List<Task> taskList;

    /**
     * Request codes passed to requestData and matched in both load and onLoaded.
     */
    private final int taskRequestCode = 1;
    private final int classifyRequestCode = 2;
    /**
     * Position in classifyList of the chosen category; the default 0 is the "all" entry that load
     * inserts at the front, whose id is never set here.
     */
    private int classifyIndex;
    /**
     * Position in orderList of the chosen sort; the default 0 is the entry with id "1".
     */
    private int orderIndex;
    /**
     * Refilled by each classify request; onViewClicked compares the dropdown's list to it by
     * reference to tell which filter is open.
     */
    private List<ClassifyIcon> classifyList;
    private List<OrderBean> orderList;


    @Override
    public Object load(int requestCode) throws Exception {
        switch (requestCode) {
            case taskRequestCode:
                String typeId = null, sort = null;
                // Until both filter lists are loaded and non-empty, typeId and sort stay null and
                // the request is unfiltered. setUserVisibleHint issues the task request before the
                // classify request, so the first request may find both lists still null.
                if (classifyList != null && orderList != null && classifyList.size() > 0 && orderList.size() > 0) {
                    typeId = classifyList.get(classifyIndex).getClassifyId();
                    sort = orderList.get(orderIndex).getId();
                }
                return dataService.getTaskList(typeId, sort);
            case classifyRequestCode:
                try {
                    // The database list gets a synthetic entry at index 0 with only a title, so
                    // position 0 stands for no specific category and every stored category moves
                    // up by one.
                    classifyList = ClassifyDao.loadAll();
                    ClassifyIcon classifyIcon = new ClassifyIcon();
                    classifyIcon.setTitle("全部任务");
                    classifyList.add(0, classifyIcon);
                } catch (DbException e) {
                    // On a database error classifyList is empty, so the check above fails and
                    // tasks load with both typeId and sort null, even though orderList still holds
                    // two entries.
                    classifyList = new ArrayList<>();
                }
                // Sort options are fixed and rebuilt on every classify request; the id, "1" or
                // "2", goes to getTaskList as sort.
                orderList = new ArrayList<>();
                orderList.add(new OrderBean("1", "最新发布"));
                orderList.add(new OrderBean("2", "佣金最高"));
                //noinspection UnnecessaryBoxing
                return Integer.valueOf(requestCode);
            default:
                return super.load(requestCode);
        }
    }

    @Override
    public void onLoadFailed(int callbackId, int errorCode, Object value) {
        super.onLoadFailed(callbackId, errorCode, value);
        // Ends the list's loading state on failure as well as on success, so it doesn't stay stuck
        // in refresh.
        rvTaskdatas.finishLoading();
    }

    @Override
    public void onLoaded(int callbackId, Object value) {
        super.onLoaded(callbackId, value);
        switch (callbackId) {
            case taskRequestCode:
                // Relies on load returning the task list for this code.
                taskList = (List<Task>) value;
                taskAdapter.setTasks(taskList);
                rvTaskdatas.finishLoading();
                break;
            case classifyRequestCode:
                // The dropdown gets its data provider only once the filter lists exist.
                slvSelecttype.setDataProvider(this);
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads using whatever filter indices are set at that moment.
        requestData(taskRequestCode, false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemSelected(List list, int pos) {
        // Negative positions are ignored.
        if (pos < 0) return;
        TextViewWithDrawable textView = null;
        String content = null;
        // The item's type shows which list the dropdown holds. Picking a new position stores it,
        // relabels the filter and reloads tasks; picking the current one only restores the arrow
        // and colour. Example: classifyIndex 0, tap pos 2, then classifyIndex becomes 2, the label
        // shows entry 2's title and tasks reload with its id.
        if (list.get(pos) instanceof ClassifyIcon) {
            if (classifyIndex != pos) {
                classifyIndex = pos;
                textView = tvTaskclassify;
                content = ((ClassifyIcon) list.get(pos)).getTitle();
                highlightSelector(textView, content);
                return;
            }
            highlightSelector(tvTaskclassify, null);
        } else if (list.get(pos) instanceof OrderBean) {
            if (orderIndex != pos) {
                orderIndex = pos;
                textView = tvTaskOrder;
                content = ((OrderBean) list.get(pos)).getName();
                highlightSelector(textView, content);
                return;
            }
            highlightSelector(tvTaskOrder, null);
        }
    }

    /**
     * With a label, reloads tasks first (load reads the index already updated by the caller) and
     * sets the text. In both cases it resets the arrow to point up in orange, marking the dropdown
     * as closed.
     */
    private void highlightSelector(TextViewWithDrawable textView, @Nullable String selectedContent) {
        if (selectedContent != null) {
            requestData(taskRequestCode, true, true);
            textView.setText(selectedContent);
        }
        textView.setDrawableRight(R.mipmap.arrow_up_orange);
        textView.setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    public List getItems() {
        return classifyList;
    }

    @Override
    public String getItemText(List list, int pos) {
        if (list.get(pos) instanceof OrderBean) {
            return ((OrderBean) list.get(pos)).getName();
        } else if (list.get(pos) instanceof ClassifyIcon) {
            return ((ClassifyIcon) list.get(pos)).getTitle();
        }
        return "";
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so initViews runs only once for
        // each fragment instance; onDestroyView unbinds, so a kept view is bound again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task, null);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public TaskFragment() {
    }


    private void initViews() {
        isFirstLoad = true;
        taskAdapter = new TaskAdapter(activity, 201);

        rvTaskdatas.setup(this, new LinearLayoutManager(activity), taskAdapter);
        rvTaskdatas.setLoadMoreEnabled(false);

        // Only the search action with non-blank text opens results. Example: "  abc " is sent as
        // keyword "abc".
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Identifier of the action. This will be either the identifier you supplied,
                // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString
                        ().trim())) {
                    KeyboardUtils.hideKeyboard(activity, etSearch);
                    startActivity(new Intent(activity, SearchTaskResultActivity.class)
                            .putExtra("keyword", etSearch.getText().toString().trim()));
                }
                // Returning true consumes every editor action, including ones that start no
                // search.
                return true;
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again if the kept rootView is
        // reused.
        unbinder.unbind();
        // 因为复用rootView的存在，所有当view销毁的时候应该把rootView也ViewGroup中移除
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }


    @OnClick({R.id.tv_taskclassify, R.id.tv_task_order})
    public void onViewClicked(View view) {
        SelectListView selectListView = null;
        int pos = -1;
        switch (view.getId()) {
            case R.id.tv_taskclassify:
                // Compared by reference, since the dropdown holds the same list object that was
                // passed in.
                if (slvSelecttype.isExpanded() && slvSelecttype.getListDatas() == classifyList) {
                    highlightSelector(tvTaskclassify, null);
                    slvSelecttype.setExpanded(false);
                    return;
                }
                tvTaskclassify.setDrawableRight(R.mipmap.arrow_down_orange);
                slvSelecttype.setList_datas(classifyList);
                selectListView = slvSelecttype;
                pos = classifyIndex;
                break;
            case R.id.tv_task_order:
                if (slvSelecttype.isExpanded() && slvSelecttype.getListDatas() == orderList) {
                    highlightSelector(tvTaskOrder, null);
                    slvSelecttype.setExpanded(false);
                    return;
                }
                tvTaskOrder.setDrawableRight(R.mipmap.arrow_down_orange);
                slvSelecttype.setList_datas(orderList);
                selectListView = slvSelecttype;
                pos = orderIndex;
                break;
            default:
                return;
        }
        // selectListView is only null in the default branch, which returns first.
        selectListView.setSelectedPostion(pos);
        selectListView.setExpanded(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView binds the views, so etSearch may still be null.
        if (etSearch != null) {
            // 调整光标位置
            etSearch.setSelection(etSearch.getText().toString().length());
        }
        // Tasks are requested before filter data; see load for why the first task request is
        // unfiltered.
        if (isVisibleToUser && isFirstLoad) {
            requestData(taskRequestCode, true, true);
            requestData(classifyRequestCode, true, false);
            isFirstLoad = false;
        }

    }

}
