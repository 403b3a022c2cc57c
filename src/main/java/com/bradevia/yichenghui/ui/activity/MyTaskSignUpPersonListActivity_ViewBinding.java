/*
 * Binds the activity's rvRecycleview field to the PullRecyclerView with id rv_recycleview found in
 * source, and clears it in unbind. The target reference exists only between construction and the
 * first unbind.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

public class MyTaskSignUpPersonListActivity_ViewBinding implements Unbinder {
  private MyTaskSignUpPersonListActivity target;

  @UiThread
  public MyTaskSignUpPersonListActivity_ViewBinding(MyTaskSignUpPersonListActivity target,
      View source) {
    this.target = target;

    // The lookup is required: a missing view or a view of the wrong type throws an exception that
    // names rvRecycleview.
    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskSignUpPersonListActivity target = this.target;
    // unbind can succeed only once; the second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycleview = null;
  }
}
