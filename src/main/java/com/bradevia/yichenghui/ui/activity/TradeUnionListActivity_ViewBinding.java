/*
 * Binds the search box and the pull-to-refresh list of the union list screen into the activity's
 * fields. unbind clears both fields, and it can run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

public class TradeUnionListActivity_ViewBinding implements Unbinder {
  private TradeUnionListActivity target;

  @UiThread
  public TradeUnionListActivity_ViewBinding(TradeUnionListActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeUnionListActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvRecycleview = null;
  }
}
