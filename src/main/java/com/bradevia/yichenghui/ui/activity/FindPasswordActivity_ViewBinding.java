/*
 * Wires a FindPasswordActivity to its layout. The constructor looks up the phone, code and
 * password inputs and two buttons in the given root view, stores them in the activity's fields,
 * and routes both buttons' clicks to the activity's onViewClicked. unbind undoes this and may run
 * only once after construction.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * Kept apart from the activity's button field so unbind can still detach the listener after that
   * field has been set to null.
   */
  private View viewBtnGetVcode;

  private View viewBtnLoginByPassword;

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etTelnumber = Utils.findRequiredViewAsType(source, R.id.et_telnumber, "field 'etTelnumber'", EditText.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    // findRequiredView throws if this id is missing from the layout, so a layout without the
    // button fails when binding rather than on a later click.
    view = Utils.findRequiredView(source, R.id.btn_get_vcode, "field 'btnGetVcode' and method 'onViewClicked'");
    target.btnGetVcode = Utils.castView(view, R.id.btn_get_vcode, "field 'btnGetVcode'", Button.class);
    viewBtnGetVcode = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_by_password, "field 'btnLoginByPassword' and method 'onViewClicked'");
    target.btnLoginByPassword = Utils.castView(view, R.id.btn_login_by_password, "field 'btnLoginByPassword'", Button.class);
    viewBtnLoginByPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail with
    // IllegalStateException instead of touching the views again.
    this.target = null;

    target.etTelnumber = null;
    target.etVcode = null;
    target.btnGetVcode = null;
    target.etPassword = null;
    target.btnLoginByPassword = null;

    viewBtnGetVcode.setOnClickListener(null);
    viewBtnGetVcode = null;
    viewBtnLoginByPassword.setOnClickListener(null);
    viewBtnLoginByPassword = null;
  }
}
