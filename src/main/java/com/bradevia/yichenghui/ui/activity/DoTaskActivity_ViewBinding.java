/*
 * Wires DoTaskActivity's recycler view and commit button from the layout and sends commit taps to
 * onViewClicked. unbind nulls both fields and detaches the click listener. It may run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

public class DoTaskActivity_ViewBinding implements Unbinder {
  private DoTaskActivity target;

  private View commitView;

  @UiThread
  public DoTaskActivity_ViewBinding(final DoTaskActivity target, View source) {
    this.target = target;

    View view;
    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", PullRecyclerView.class);
    // A single lookup serves both the field and the click method, so a missing view's error names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    // Kept so unbind can still remove the listener after the target's fields are nulled.
    commitView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoTaskActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycleview = null;
    target.tvCommit = null;

    // The listener is removed because it holds the activity through target.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
