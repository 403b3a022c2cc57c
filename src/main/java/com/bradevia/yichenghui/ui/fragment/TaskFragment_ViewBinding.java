/*
 * Wires a TaskFragment to its layout: the constructor finds each required view by id, assigns it
 * to the matching fragment field and sends clicks on the two filter labels to onViewClicked.
 * unbind undoes this by clearing the fields and click listeners, and a second unbind throws.
 */
package com.bradevia.yichenghui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.curview.SelectListView;
import com.bradevia.yichenghui.ui.curview.TextViewWithDrawable;

public class TaskFragment_ViewBinding implements Unbinder {
    private TaskFragment target;

    /**
     * Kept separately so unbind can remove the click listeners after the fragment's fields are
     * nulled.
     */
    private View taskClassifyView;
    private View taskOrderView;

    @UiThread
    public TaskFragment_ViewBinding(final TaskFragment target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_taskclassify, "field 'tvTaskclassify' and method 'onViewClicked'");
        target.tvTaskclassify = Utils.castView(view, R.id.tv_taskclassify, "field 'tvTaskclassify'", TextViewWithDrawable.class);
        taskClassifyView = view;
        // ButterKnife's debouncing listener drops a click that comes in right after another, so
        // rapid taps don't open and close the dropdown twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task_order, "field 'tvTaskOrder' and method 'onViewClicked'");
        target.tvTaskOrder = Utils.castView(view, R.id.tv_task_order, "field 'tvTaskOrder'", TextViewWithDrawable.class);
        taskOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvTaskdatas = Utils.findRequiredViewAsType(source, R.id.rv_taskdatas, "field 'rvTaskdatas'", PullRecyclerView.class);
        target.slvSelecttype = Utils.findRequiredViewAsType(source, R.id.slv_selecttype, "field 'slvSelecttype'", SelectListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskFragment target = this.target;
        // Nulling target first makes any later unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvTaskclassify = null;
        target.tvTaskOrder = null;
        target.rvTaskdatas = null;
        target.slvSelecttype = null;

        taskClassifyView.setOnClickListener(null);
        taskClassifyView = null;
        taskOrderView.setOnClickListener(null);
        taskOrderView = null;
    }
}
