/*
 * Fills the dialog's four view fields by looking up their ids in the given source view; each
 * lookup fails with an error naming the field if the view is missing or has the wrong type. unbind
 * clears those fields and may run only once.
 */
package com.bradevia.yichenghui.ui.curview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class Dialog_ValidataTel_ViewBinding implements Unbinder {
  private Dialog_ValidataTel target;

  @UiThread
  public Dialog_ValidataTel_ViewBinding(Dialog_ValidataTel target, View source) {
    this.target = target;

    target.etTelnumber = Utils.findRequiredViewAsType(source, R.id.et_telnumber, "field 'etTelnumber'", EditText.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    target.tvGetVcode = Utils.findRequiredViewAsType(source, R.id.tv_get_vcode, "field 'tvGetVcode'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Dialog_ValidataTel target = this.target;
    // A second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTelnumber = null;
    target.etVcode = null;
    target.tvGetVcode = null;
    target.btnCommit = null;
  }
}
