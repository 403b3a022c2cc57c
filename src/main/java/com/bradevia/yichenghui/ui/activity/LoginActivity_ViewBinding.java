/*
 * Wires LoginActivity to its layout. The constructor looks up each view by id in source, assigns
 * the activity's fields, and gives five clickable views a DebouncingOnClickListener that forwards
 * the clicked view to onViewClicked, which branches on its id. unbind nulls the fields, detaches
 * those listeners and drops the references, and may run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.TitleView;
import com.bradevia.yichenghui.ui.curview.VcodeNumView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These five View fields exist only so unbind can detach the click listeners; two of the clicked
   * views, tv_login_servercontent and v_testLogin, have no field on the activity.
   */
  private View hintTextView;

  private View submitView;

  private View settingPasswordView;

  private View serverContentView;

  private View testLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.v_Title = Utils.findRequiredViewAsType(source, R.id.v_login_title, "field 'v_Title'", TitleView.class);
    target.tv_Toptext = Utils.findRequiredViewAsType(source, R.id.tv_login_toptext, "field 'tv_Toptext'", TextView.class);
    // Looked up as a plain View first so one reference serves both the TextView field, via
    // castView, and the listener; castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_login_hinttext, "field 'tv_Hinttext' and method 'onViewClicked'");
    target.tv_Hinttext = Utils.castView(view, R.id.tv_login_hinttext, "field 'tv_Hinttext'", TextView.class);
    hintTextView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap does not start the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the five sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.et_Telnum = Utils.findRequiredViewAsType(source, R.id.et_login_telnum, "field 'et_Telnum'", EditText.class);
    // v_divider is typed as a plain View, so no cast is needed.
    target.v_divider = Utils.findRequiredView(source, R.id.v_login_telnumdivider, "field 'v_divider'");
    target.v_Vcode = Utils.findRequiredViewAsType(source, R.id.v_login_vcode, "field 'v_Vcode'", VcodeNumView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_submit, "field 'btn_Submit' and method 'onViewClicked'");
    target.btn_Submit = Utils.castView(view, R.id.btn_login_submit, "field 'btn_Submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.LL_Servercontent = Utils.findRequiredViewAsType(source, R.id.LL_login_servercontent, "field 'LL_Servercontent'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_password, "field 'btnSettingPassword' and method 'onViewClicked'");
    target.btnSettingPassword = Utils.castView(view, R.id.btn_setting_password, "field 'btnSettingPassword'", Button.class);
    settingPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.FLSettingPassword = Utils.findRequiredViewAsType(source, R.id.FL_setting_password, "field 'FLSettingPassword'", FrameLayout.class);
    // Only a method binding: the view is kept here for unbind but never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_login_servercontent, "method 'onViewClicked'");
    serverContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_testLogin, "method 'onViewClicked'");
    testLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_Title = null;
    target.tv_Toptext = null;
    target.tv_Hinttext = null;
    target.et_Telnum = null;
    target.v_divider = null;
    target.v_Vcode = null;
    target.btn_Submit = null;
    target.LL_Servercontent = null;
    target.etPassword = null;
    target.btnSettingPassword = null;
    target.FLSettingPassword = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    hintTextView.setOnClickListener(null);
    hintTextView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    settingPasswordView.setOnClickListener(null);
    settingPasswordView = null;
    serverContentView.setOnClickListener(null);
    serverContentView = null;
    testLoginView.setOnClickListener(null);
    testLoginView = null;
  }
}
