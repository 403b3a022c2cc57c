/*
 * Binds the withdraw screen for ButterKnife. The constructor looks up the balance text and amount
 * field on the target, and routes clicks on both buttons to onViewClicked(View) through debouncing
 * listeners. unbind reverses all of this and may run only once. The button views are kept only so
 * their listeners can be cleared.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class WithDrawCashActivity_ViewBinding implements Unbinder {
  private WithDrawCashActivity target;

  private View viewWithdrawToWX;

  private View viewWithdrawZFB;

  @UiThread
  public WithDrawCashActivity_ViewBinding(final WithDrawCashActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted name if the id is absent from the layout, so
    // these ids must match the layout.
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_accountMoney, "field 'tvAccountMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdrawToWX, "method 'onViewClicked'");
    viewWithdrawToWX = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdrawZFB, "method 'onViewClicked'");
    viewWithdrawZFB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawCashActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountMoney = null;
    target.etMoney = null;

    viewWithdrawToWX.setOnClickListener(null);
    viewWithdrawToWX = null;
    viewWithdrawZFB.setOnClickListener(null);
    viewWithdrawZFB = null;
  }
}
