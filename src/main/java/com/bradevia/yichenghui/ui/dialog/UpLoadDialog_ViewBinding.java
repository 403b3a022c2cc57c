/*
 * Binds UpLoadDialog's progress TextView and start Button by id, and routes clicks on the button
 * to onViewClicked through a debouncing listener. unbind clears both fields and removes the
 * listener, and it throws if called a second time.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class UpLoadDialog_ViewBinding implements Unbinder {
  private UpLoadDialog target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View btnStartView;

  @UiThread
  public UpLoadDialog_ViewBinding(final UpLoadDialog target, View source) {
    this.target = target;

    View view;
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvNum'", TextView.class);
    // A single lookup serves both the field and the click handler; the description string names
    // both for error messages.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.btnStart = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
