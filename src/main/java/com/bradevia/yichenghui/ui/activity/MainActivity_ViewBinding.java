/*
 * Connects MainActivity's annotated fields and its click handler to the views under a root view,
 * and disconnects them again. The constructor finds the pager and the four tab buttons by id and
 * throws, naming the field, when a view is missing or has the wrong type. Each button gets a
 * debouncing listener that forwards to onViewClicked. The button views are also held here, so
 * unbind can still remove their listeners after it has cleared the activity's fields. unbind works
 * once; a second call throws.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.TabButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held only so unbind can remove this button's listener, because target.btnHome is cleared
   * first.
   */
  private View homeView;
  private View taskView;
  private View findView;
  private View mineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The string becomes part of the exception message if the view is missing or is not a
    // ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onViewClicked'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", TabButton.class);
    homeView = view;
    // The debouncing listener drops further clicks that arrive before the previous click's reset
    // has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task, "field 'btnTask' and method 'onViewClicked'");
    target.btnTask = Utils.castView(view, R.id.btn_task, "field 'btnTask'", TabButton.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find, "field 'btnFind' and method 'onViewClicked'");
    target.btnFind = Utils.castView(view, R.id.btn_find, "field 'btnFind'", TabButton.class);
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine, "field 'btnMine' and method 'onViewClicked'");
    target.btnMine = Utils.castView(view, R.id.btn_mine, "field 'btnMine'", TabButton.class);
    mineView = view;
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
    // Reads target into a local before clearing the field; a null field means unbind has already
    // run, so it throws instead of running twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnHome = null;
    target.btnTask = null;
    target.btnFind = null;
    target.btnMine = null;

    // Detaching the listener also drops this view's reference, through the anonymous listener, to
    // the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    findView.setOnClickListener(null);
    findView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
