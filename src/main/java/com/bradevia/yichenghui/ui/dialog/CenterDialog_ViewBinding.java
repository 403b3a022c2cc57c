/*
 * Connects CenterDialog's @BindView fields to the views of the inflated layout and releases them
 * again. The constructor looks up each id under source, and each lookup fails if the view is
 * missing or has the wrong type. unbind sets the fields to null and works only once: a second call
 * finds target null and throws.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class CenterDialog_ViewBinding implements Unbinder {
  private CenterDialog target;

  @UiThread
  public CenterDialog_ViewBinding(CenterDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_dialog_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.center_dialog_content, "field 'tv_content'", TextView.class);
    target.btn_btn1 = Utils.findRequiredViewAsType(source, R.id.center_dialog_btn1, "field 'btn_btn1'", Button.class);
    target.btn_btn2 = Utils.findRequiredViewAsType(source, R.id.center_dialog_btn2, "field 'btn_btn2'", Button.class);
    target.btn_btn3 = Utils.findRequiredViewAsType(source, R.id.center_dialog_btn3, "field 'btn_btn3'", Button.class);
    // The divider is only shown or hidden, so it is bound as a plain View without a cast.
    target.line_divider = Utils.findRequiredView(source, R.id.center_dialog_line, "field 'line_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.btn_btn1 = null;
    target.btn_btn2 = null;
    target.btn_btn3 = null;
    target.line_divider = null;
  }
}
