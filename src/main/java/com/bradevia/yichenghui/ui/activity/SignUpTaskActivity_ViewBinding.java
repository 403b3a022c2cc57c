/*
 * Binds SignUpTaskActivity's list field and its commit button. The constructor looks up both
 * views, assigns the list to the target, and sends debounced commit clicks to onViewClicked.
 * unbind clears the field and the listener and can run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

public class SignUpTaskActivity_ViewBinding implements Unbinder {
  private SignUpTaskActivity target;

  private View commitView;

  @UiThread
  public SignUpTaskActivity_ViewBinding(SignUpTaskActivity target, View source) {
    this.target = target;

    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", PullRecyclerView.class);
    commitView = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycleview = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
