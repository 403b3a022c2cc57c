/*
 * Sets MineTaskActivity's TabView and ViewPager fields from the views under a root view, and
 * throws, naming the field, if either view is missing or has the wrong type. It attaches no
 * listeners, so unbind only sets those two fields back to null. A second unbind call throws
 * because the target is already cleared.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.TabView;

public class MineTaskActivity_ViewBinding implements Unbinder {
  private MineTaskActivity target;

  @UiThread
  public MineTaskActivity_ViewBinding(MineTaskActivity target, View source) {
    this.target = target;

    target.tabviewTitle = Utils.findRequiredViewAsType(source, R.id.tabview_title, "field 'tabviewTitle'", TabView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.v_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabviewTitle = null;
    target.viewPager = null;
  }
}
