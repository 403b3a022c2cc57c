/*
 * Connects TaskHolder's annotated fields to the views of its row and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each of the eight views by
 * id and type and assigns it to the holder. unbind drops the stored target and then sets the same
 * fields to null. Construction must come first, and unbind may run only once.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class TaskHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as released.
     */
    private TaskHolder target;

    @UiThread
    public TaskHolder_ViewBinding(TaskHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the message, if the id is missing or the view
        // has another type, so layout and fields must match.
        target.ivTaskImage = Utils.findRequiredViewAsType(source, R.id.iv_task_image, "field 'ivTaskImage'", ImageView.class);
        target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
        target.tvTaskMoney = Utils.findRequiredViewAsType(source, R.id.tv_task_money, "field 'tvTaskMoney'", TextView.class);
        target.tvTaskNumber = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tvTaskNumber'", TextView.class);
        target.tvTaskDate = Utils.findRequiredViewAsType(source, R.id.tv_task_date, "field 'tvTaskDate'", TextView.class);
        target.tvIsTop = Utils.findRequiredViewAsType(source, R.id.tv_isTop, "field 'tvIsTop'", TextView.class);
        target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_isOffical, "field 'tvTaskType'", TextView.class);
        target.tvIsRecommend = Utils.findRequiredViewAsType(source, R.id.tv_isRecommend, "field 'tvIsRecommend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskHolder target = this.target;
        // A second unbind call throws here instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder keeps no references to the row's views, and any bindTask call
        // would fail.
        target.ivTaskImage = null;
        target.tvTaskTitle = null;
        target.tvTaskMoney = null;
        target.tvTaskNumber = null;
        target.tvTaskDate = null;
        target.tvIsTop = null;
        target.tvTaskType = null;
        target.tvIsRecommend = null;
    }
}
