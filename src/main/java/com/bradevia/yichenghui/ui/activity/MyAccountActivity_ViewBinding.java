/*
 * Sets MyAccountActivity's balance TextView and attaches debouncing click listeners to the
 * withdraw-cash, income-record and withdraw-record views, each forwarding to onViewClicked. It
 * throws, naming what needed the view, if any id is missing. The three clickable views are held
 * here so that unbind can remove their listeners after it clears the activity's field.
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

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * Held so unbind can remove the listener; the activity has no field for this view.
   */
  private View withdrawCashView;
  private View incomeRecordView;
  private View withdrawRecordView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView, so the balance text can be set right
    // after binding.
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_accountMoney, "field 'tvAccountMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_withdrawCash, "method 'onViewClicked'");
    withdrawCashView = view;
    // Rapid repeat taps are dropped by the debouncing listener, so one tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_incomeRecord, "method 'onViewClicked'");
    incomeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawRecord, "method 'onViewClicked'");
    withdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // Clearing target first makes any later unbind call throw, so the listener removal below
    // cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountMoney = null;

    withdrawCashView.setOnClickListener(null);
    withdrawCashView = null;
    incomeRecordView.setOnClickListener(null);
    incomeRecordView = null;
    withdrawRecordView.setOnClickListener(null);
    withdrawRecordView = null;
  }
}
