/*
 * Binds CustomServiceActivity's title view from the inflated layout and clears it again on unbind.
 * unbind may run only once, because the first call nulls the target.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.TitleView;

public class CustomServiceActivity_ViewBinding implements Unbinder {
  private CustomServiceActivity target;

  @UiThread
  public CustomServiceActivity_ViewBinding(CustomServiceActivity target, View source) {
    this.target = target;

    // Throws if the layout has no v_title view or it is not a TitleView; the message names the
    // field.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomServiceActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
  }
}
