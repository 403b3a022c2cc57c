/*
 * Wires four text views of a SeeLeaderInfoDialog to views found by id in a source view, and clears
 * them again on unbind. The constructor does every lookup at once. unbind may run only once,
 * because a second call throws.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class SeeLeaderInfoDialog_ViewBinding implements Unbinder {
  private SeeLeaderInfoDialog target;

  @UiThread
  public SeeLeaderInfoDialog_ViewBinding(SeeLeaderInfoDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not a
    // TextView, so a layout mismatch fails at binding time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTelnumber = Utils.findRequiredViewAsType(source, R.id.tv_telnumber, "field 'tvTelnumber'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeLeaderInfoDialog target = this.target;
    // Because target is nulled right after this check, any later unbind call throws here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.tvTelnumber = null;
    target.tvAddr = null;
  }
}
