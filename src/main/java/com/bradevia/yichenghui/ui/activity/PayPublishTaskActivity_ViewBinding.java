/*
 * Connects tvMoney and rgPayStyle to their views in source, and sends clicks on btn_pay to
 * onViewClicked. The pay button has no field in the activity, so it is kept in payButton only for
 * unbind. unbind clears both fields, removes the click listener and drops the target, and it
 * throws if called a second time.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class PayPublishTaskActivity_ViewBinding implements Unbinder {
  private PayPublishTaskActivity target;

  /**
   * The pay button view, held only so unbind can remove its listener.
   */
  private View payButton;

  @UiThread
  public PayPublishTaskActivity_ViewBinding(final PayPublishTaskActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rgPayStyle = Utils.findRequiredViewAsType(source, R.id.rg_pay_style, "field 'rgPayStyle'", RadioGroup.class);
    // Only the click method uses this view, so a missing-view error names just onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    payButton = view;
    // Debouncing drops taps that follow too quickly, so a double tap calls pay once and starts a
    // single payment request.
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
    PayPublishTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.rgPayStyle = null;

    // Removing the listener releases the target that the anonymous class captured.
    payButton.setOnClickListener(null);
    payButton = null;
  }
}
