/*
 * Binds a FirstLoginActivity to its layout. The constructor stores the phone and password inputs
 * in the activity's fields and attaches a debounced click listener to each of four views. All four
 * listeners forward to onViewClicked, which tells them apart by view id. unbind clears the fields
 * and the listeners and throws if it is called a second time.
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

public class FirstLoginActivity_ViewBinding implements Unbinder {
  private FirstLoginActivity target;

  /**
   * Only the two inputs become fields on the activity. The four clickable views are held here
   * solely so unbind can remove their listeners.
   */
  private View viewBtnLoginByPassword;

  private View viewBtnLoginByVcode;

  private View viewTvRegister;

  private View viewTvFindPassword;

  @UiThread
  public FirstLoginActivity_ViewBinding(final FirstLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etTelnumber = Utils.findRequiredViewAsType(source, R.id.et_telnumber, "field 'etTelnumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // findRequiredView throws while binding if any of these four ids is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_login_by_password, "method 'onViewClicked'");
    viewBtnLoginByPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_vcode, "method 'onViewClicked'");
    viewBtnLoginByVcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_password, "method 'onViewClicked'");
    viewTvFindPassword = view;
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
    FirstLoginActivity target = this.target;
    // target is set to null before the clearing, so a repeated unbind fails fast instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTelnumber = null;
    target.etPassword = null;

    // Removing the listeners stops later clicks from reaching an activity whose bound fields are
    // already null.
    viewBtnLoginByPassword.setOnClickListener(null);
    viewBtnLoginByPassword = null;
    viewBtnLoginByVcode.setOnClickListener(null);
    viewBtnLoginByVcode = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvFindPassword.setOnClickListener(null);
    viewTvFindPassword = null;
  }
}
