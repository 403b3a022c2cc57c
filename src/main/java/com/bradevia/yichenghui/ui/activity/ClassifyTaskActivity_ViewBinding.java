/*
 * Connects ClassifyTaskActivity to its inflated layout by looking up five required views by id and
 * assigning them to the activity's fields. It also routes clicks on the three sort tabs to
 * onViewClicked. unbind undoes this by clearing the fields and detaching the listeners, and it can
 * run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.curview.TextViewWithDrawable;

public class ClassifyTaskActivity_ViewBinding implements Unbinder {
  private ClassifyTaskActivity target;

  /**
   * The three tab views are held here so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewNumber;

  private View viewMoney;

  private View viewTime;

  @UiThread
  public ClassifyTaskActivity_ViewBinding(final ClassifyTaskActivity target, View source) {
    this.target = target;

    View view;
    target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'rvTasks'", PullRecyclerView.class);
    // One lookup serves both the vTime field and the click listener. castView checks that the view
    // really is a TextViewWithDrawable.
    view = Utils.findRequiredView(source, R.id.v_time, "field 'vTime' and method 'onViewClicked'");
    target.vTime = Utils.castView(view, R.id.v_time, "field 'vTime'", TextViewWithDrawable.class);
    viewTime = view;
    // The debouncing listener drops rapid repeat clicks, so one tap yields a single onViewClicked
    // and so one task request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_money, "field 'vMoney' and method 'onViewClicked'");
    target.vMoney = Utils.castView(view, R.id.v_money, "field 'vMoney'", TextViewWithDrawable.class);
    viewMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_number, "field 'vNumber' and method 'onViewClicked'");
    target.vNumber = Utils.castView(view, R.id.v_number, "field 'vNumber'", TextViewWithDrawable.class);
    viewNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.v_tabBar = Utils.findRequiredViewAsType(source, R.id.LL_tabBar, "field 'v_tabBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTasks = null;
    target.vTime = null;
    target.vMoney = null;
    target.vNumber = null;
    target.v_tabBar = null;

    // Detaching the listeners stops the views from calling into the activity after it is unbound.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewMoney.setOnClickListener(null);
    viewMoney = null;
    viewNumber.setOnClickListener(null);
    viewNumber = null;
  }
}
