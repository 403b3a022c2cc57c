/*
 * Binds HomeFragment's title view and pull list to their views in the given layout, and nulls both
 * fields on unbind.
 */
package com.bradevia.yichenghui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.curview.TitleView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.v_HomeTitle = Utils.findRequiredViewAsType(source, R.id.v_home_title, "field 'v_HomeTitle'", TitleView.class);
    // Each lookup fails at bind time if the id is missing or the view has another type, so binding
    // never leaves these fields null.
    target.rv_Home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_Home'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Throws on a second unbind. HomeFragment binds a fresh instance in each onCreateView, so each
    // instance is unbound once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_HomeTitle = null;
    target.rv_Home = null;
  }
}
