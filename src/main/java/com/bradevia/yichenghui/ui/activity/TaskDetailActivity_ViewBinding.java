/*
 * Connects TaskDetailActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each id and assigns the matching field. For clickable ids it also
 * installs a listener that forwards to onViewClicked and keeps the view so unbind can remove that
 * listener later. unbind clears every field and listener, and it may run only once per binding.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.CountDownView;
import com.bradevia.yichenghui.ui.curview.MyTextView;
import com.bradevia.yichenghui.ui.curview.TaskStatusTextView;

/**
 * Holds the screen and the eight clickable views from construction until unbind.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private TaskDetailActivity target;
    /**
     * These views are kept only so unbind can detach their listeners. Four of them (cancel,
     * close-cancel, agree and disagree) have no matching field on the screen.
     */
    private View closeOrderView;
    private View taskStatusView;
    private View backView;
    private View agreementView;
    private View cancelTaskView;
    private View closeCancelView;
    private View agreeView;
    private View unagreeView;

    /**
     * Each required lookup throws with a message naming the field or method when the id is missing
     * from the layout or has the wrong view type, so the layout and the annotated fields must stay
     * in sync.
     */
    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        // Plain fields are looked up and cast in one step and get no listener.
        target.ivTaskImage = Utils.findRequiredViewAsType(source, R.id.iv_taskImage, "field 'ivTaskImage'", ImageView.class);
        target.vCountDown = Utils.findRequiredViewAsType(source, R.id.v_countDown, "field 'vCountDown'", CountDownView.class);
        target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_taskTitle, "field 'tvTaskTitle'", TextView.class);
        target.tvRemainderNum = Utils.findRequiredViewAsType(source, R.id.tv_remainderNum, "field 'tvRemainderNum'", TextView.class);
        target.tvVerifyTime = Utils.findRequiredViewAsType(source, R.id.tv_verifyTime, "field 'tvVerifyTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
        target.tvDuraionTime = Utils.findRequiredViewAsType(source, R.id.tv_duraionTime, "field 'tvDuraionTime'", TextView.class);
        target.tvTaskIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_taskIntroduce, "field 'tvTaskIntroduce'", MyTextView.class);
        // Clickable fields are looked up once and then cast for the field. The description names
        // both the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.iv_closeOrder, "field 'ivCloseOrder' and method 'onViewClicked'");
        target.ivCloseOrder = Utils.castView(view, R.id.iv_closeOrder, "field 'ivCloseOrder'", ImageView.class);
        closeOrderView = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a fast double
        // tap on a request button reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_taskStatus, "field 'tvTaskStatus' and method 'onViewClicked'");
        target.tvTaskStatus = Utils.castView(view, R.id.tv_taskStatus, "field 'tvTaskStatus'", TaskStatusTextView.class);
        taskStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // The cancel panel and the agreement text view are only assigned; neither gets a listener.
        target.RLCancleTask = Utils.findRequiredViewAsType(source, R.id.RL_cancleTask, "field 'RLCancleTask'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        // LL_agreement is both a field and a click target, so a tap on the panel's background
        // reaches onViewClicked and closes it.
        view = Utils.findRequiredView(source, R.id.LL_agreement, "field 'LLAgreement' and method 'onViewClicked'");
        target.LLAgreement = Utils.castView(view, R.id.LL_agreement, "field 'LLAgreement'", LinearLayout.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // These four ids get listeners but no fields; the screen only reacts to their clicks.
        view = Utils.findRequiredView(source, R.id.tv_cancleTask, "method 'onViewClicked'");
        cancelTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_closeCancle, "method 'onViewClicked'");
        closeCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unagree, "method 'onViewClicked'");
        unagreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before any field, so even if a later step fails, the binding already
        // counts as released.
        this.target = null;
        target.ivTaskImage = null;
        target.vCountDown = null;
        target.tvTaskTitle = null;
        target.tvRemainderNum = null;
        target.tvVerifyTime = null;
        target.tvEndTime = null;
        target.tvDuraionTime = null;
        target.tvTaskIntroduce = null;
        target.ivCloseOrder = null;
        target.tvTaskStatus = null;
        target.RLCancleTask = null;
        target.ivBack = null;
        target.tvAgreement = null;
        target.LLAgreement = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the screen.
        closeOrderView.setOnClickListener(null);
        closeOrderView = null;
        taskStatusView.setOnClickListener(null);
        taskStatusView = null;
        backView.setOnClickListener(null);
        backView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        cancelTaskView.setOnClickListener(null);
        cancelTaskView = null;
        closeCancelView.setOnClickListener(null);
        closeCancelView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
        unagreeView.setOnClickListener(null);
        unagreeView = null;
    }
}
