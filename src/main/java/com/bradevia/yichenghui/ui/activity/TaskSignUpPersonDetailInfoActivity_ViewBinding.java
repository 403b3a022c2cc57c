/*
 * Looks up this sign-up detail screen's list, its two text buttons and a layout in the given
 * source view, and stores them in the target activity's fields. Clicks on both text buttons go to
 * the activity's single onViewClicked. unbind undoes this by clearing the fields and the
 * listeners, and it works only once for each binding.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class TaskSignUpPersonDetailInfoActivity_ViewBinding implements Unbinder {
  private TaskSignUpPersonDetailInfoActivity target;

  /**
   * This view is also held here, not only in the target, because unbind nulls the target's fields
   * before it detaches the listeners.
   */
  private View viewTvAgree;

  private View viewTvUnagree;

  @UiThread
  public TaskSignUpPersonDetailInfoActivity_ViewBinding(final TaskSignUpPersonDetailInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", RecyclerView.class);
    // findRequiredView throws when the id is missing from the source layout, so the inflated
    // layout must contain every one of these ids. The message string names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewTvAgree = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession. Both buttons share
    // one handler, so onViewClicked must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unagree, "field 'tvUnagree' and method 'onViewClicked'");
    target.tvUnagree = Utils.castView(view, R.id.tv_unagree, "field 'tvUnagree'", TextView.class);
    viewTvUnagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.LLVerifyLayout = Utils.findRequiredViewAsType(source, R.id.LL_verifyLayout, "field 'LLVerifyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSignUpPersonDetailInfoActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind call fails here and does
    // not reach the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycleview = null;
    target.tvAgree = null;
    target.tvUnagree = null;
    target.LLVerifyLayout = null;

    // Removing the listeners stops the views from holding anonymous listeners that still reference
    // the activity.
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
    viewTvUnagree.setOnClickListener(null);
    viewTvUnagree = null;
  }
}
