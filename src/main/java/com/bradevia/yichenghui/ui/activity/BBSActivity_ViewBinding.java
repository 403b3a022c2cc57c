/*
 * Binds BBSActivity's recycler field from the given root view and fails if that id is absent or
 * holds another view type. unbind clears the field and drops its own target, so a second call
 * throws IllegalStateException.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

public class BBSActivity_ViewBinding implements Unbinder {
  private BBSActivity target;

  @UiThread
  public BBSActivity_ViewBinding(BBSActivity target, View source) {
    this.target = target;

    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycleview = null;
  }
}
