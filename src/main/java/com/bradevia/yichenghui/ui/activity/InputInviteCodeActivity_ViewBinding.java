/*
 * Connects InputInviteCodeActivity to its layout. The constructor finds the invite-code EditText
 * and commit button in source, fills the activity's field and forwards commit clicks to
 * onViewClicked; unbind reverses both steps.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class InputInviteCodeActivity_ViewBinding implements Unbinder {
  private InputInviteCodeActivity target;

  /**
   * Kept so unbind can remove the listener from the commit button.
   */
  private View commitView;

  @UiThread
  public InputInviteCodeActivity_ViewBinding(final InputInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etInvitecode = Utils.findRequiredViewAsType(source, R.id.et_invitecode, "field 'etInvitecode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInviteCodeActivity target = this.target;
    // A second unbind call throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInvitecode = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
