/*
 * Binds RecordDialog's three views and sends clicks on btn_start to onViewClicked. The click goes
 * through DebouncingOnClickListener, which ignores further clicks until its posted reset runs, so
 * a fast double tap cannot start and stop recording at once. unbind sets the fields to null,
 * detaches the click listener and throws if it is called a second time.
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

public class RecordDialog_ViewBinding implements Unbinder {
  private RecordDialog target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewBtnStart;

  @UiThread
  public RecordDialog_ViewBinding(final RecordDialog target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The quoted text names both the field and the method, for the error raised when btn_start is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.btnStart = null;
    target.tvTitle = null;

    // With the listener gone, clicks no longer reach the fragment after unbind.
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
