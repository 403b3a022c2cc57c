/*
 * Connects IdentifyActivity's annotated fields to the views found under a given root view, and
 * routes clicks on the three image views and the commit button to onViewClicked. The constructor
 * looks up each id with the required-view helpers, which throw if a view is missing or has the
 * wrong type, and assigns the result to the activity's field. The four click targets are also kept
 * here so that unbind can remove their listeners. unbind clears every field and listener and works
 * only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class IdentifyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private IdentifyActivity target;

  /**
   * These four are held only so that unbind can remove the click listeners set on them.
   */
  private View viewAddImage1;

  private View viewAddImage2;

  private View viewCommit;

  private View viewAddImage3;

  /**
   * Must run on the UI thread. The string passed to each lookup names the field, and sometimes the
   * method, in the error raised when that id is missing or has the wrong type.
   */
  @UiThread
  public IdentifyActivity_ViewBinding(final IdentifyActivity target, View source) {
    this.target = target;

    View view;
    target.rbPerson = Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'rbPerson'", RadioButton.class);
    target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
    target.rgStyle = Utils.findRequiredViewAsType(source, R.id.rg_style, "field 'rgStyle'", RadioGroup.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.tvFourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tvFourth'", TextView.class);
    target.etFourth = Utils.findRequiredViewAsType(source, R.id.et_fourth, "field 'etFourth'", EditText.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'etBankAccount'", EditText.class);
    target.tvAddImage1 = Utils.findRequiredViewAsType(source, R.id.tv_add_image_1, "field 'tvAddImage1'", TextView.class);
    // The view is first found as a plain View, so the same reference can be cast into the field,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_add_image_1, "field 'ivAddImage1' and method 'onViewClicked'");
    target.ivAddImage1 = Utils.castView(view, R.id.iv_add_image_1, "field 'ivAddImage1'", ImageView.class);
    viewAddImage1 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddImage2 = Utils.findRequiredViewAsType(source, R.id.tv_add_image_2, "field 'tvAddImage2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image_2, "field 'ivAddImage2' and method 'onViewClicked'");
    target.ivAddImage2 = Utils.castView(view, R.id.iv_add_image_2, "field 'ivAddImage2'", ImageView.class);
    viewAddImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIdentifyFee = Utils.findRequiredViewAsType(source, R.id.tv_identify_fee, "field 'tvIdentifyFee'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankAddr = Utils.findRequiredViewAsType(source, R.id.tv_bank_addr, "field 'tvBankAddr'", TextView.class);
    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
    target.cbRull = Utils.findRequiredViewAsType(source, R.id.cb_rull, "field 'cbRull'", CheckBox.class);
    target.tvRull = Utils.findRequiredViewAsType(source, R.id.tv_rull, "field 'tvRull'", TextView.class);
    target.tvAddImage3 = Utils.findRequiredViewAsType(source, R.id.tv_add_image_3, "field 'tvAddImage3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image_3, "field 'ivAddImage3' and method 'onViewClicked'");
    target.ivAddImage3 = Utils.castView(view, R.id.iv_add_image_3, "field 'ivAddImage3'", ImageView.class);
    viewAddImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.RLImage3 = Utils.findRequiredViewAsType(source, R.id.RL_image3, "field 'RLImage3'", RelativeLayout.class);
    target.tvBankTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tvBankTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity keeps no view references after unbind.
    target.rbPerson = null;
    target.rbCompany = null;
    target.rgStyle = null;
    target.tvName = null;
    target.etName = null;
    target.tvTel = null;
    target.etTel = null;
    target.tvAddr = null;
    target.etAddr = null;
    target.tvFourth = null;
    target.etFourth = null;
    target.etBankAccount = null;
    target.tvAddImage1 = null;
    target.ivAddImage1 = null;
    target.tvAddImage2 = null;
    target.ivAddImage2 = null;
    target.btnCommit = null;
    target.tvIdentifyFee = null;
    target.tvBankName = null;
    target.tvBankAddr = null;
    target.tvBankAccount = null;
    target.cbRull = null;
    target.tvRull = null;
    target.tvAddImage3 = null;
    target.ivAddImage3 = null;
    target.RLImage3 = null;
    target.tvBankTitle = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    viewAddImage1.setOnClickListener(null);
    viewAddImage1 = null;
    viewAddImage2.setOnClickListener(null);
    viewAddImage2 = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewAddImage3.setOnClickListener(null);
    viewAddImage3 = null;
  }
}
