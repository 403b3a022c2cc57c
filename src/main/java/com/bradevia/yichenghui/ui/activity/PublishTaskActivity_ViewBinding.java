/*
 * Binds PublishTaskActivity's view fields to the layout and routes clicks on the image, deadline
 * label and submit button to its onViewClicked. The constructor looks up each id under source and
 * fails if a view is missing or of the wrong type. It also keeps the three clickable views so
 * unbind can detach their listeners. unbind clears every field and listener, and it may run only
 * once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.AddSignUpInfoView;

public class PublishTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PublishTaskActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewAddIcon;

  private View viewOverTime;

  private View viewGotoPay;

  @UiThread
  public PublishTaskActivity_ViewBinding(final PublishTaskActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, because the same view gets both a typed field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_addIcon, "field 'ivAddIcon' and method 'onViewClicked'");
    target.ivAddIcon = Utils.castView(view, R.id.iv_addIcon, "field 'ivAddIcon'", ImageView.class);
    viewAddIcon = view;
    // The debouncing listener drops extra clicks until the main thread re-enables it, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Combines the lookup and the type check in one call for views that need no listener.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    target.etNeedNumber = Utils.findRequiredViewAsType(source, R.id.et_needNumber, "field 'etNeedNumber'", EditText.class);
    target.etCommision = Utils.findRequiredViewAsType(source, R.id.et_commision, "field 'etCommision'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_overTime, "field 'tvOverTime' and method 'onViewClicked'");
    target.tvOverTime = Utils.castView(view, R.id.tv_overTime, "field 'tvOverTime'", TextView.class);
    viewOverTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVerifyDayNum = Utils.findRequiredViewAsType(source, R.id.et_verifyDayNum, "field 'etVerifyDayNum'", EditText.class);
    target.etCompleteHourNum = Utils.findRequiredViewAsType(source, R.id.et_completeHourNum, "field 'etCompleteHourNum'", EditText.class);
    target.LLParent = Utils.findRequiredViewAsType(source, R.id.LL_parent, "field 'LLParent'", LinearLayout.class);
    target.LLButton = Utils.findRequiredViewAsType(source, R.id.LL_button, "field 'LLButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gotoPay, "field 'btnGotoPay' and method 'onViewClicked'");
    target.btnGotoPay = Utils.castView(view, R.id.btn_gotoPay, "field 'btnGotoPay'", Button.class);
    viewGotoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spinnerClassify = Utils.findRequiredViewAsType(source, R.id.spinner_classify, "field 'spinnerClassify'", Spinner.class);
    target.rgIsTop = Utils.findRequiredViewAsType(source, R.id.rg_isTop, "field 'rgIsTop'", RadioGroup.class);
    target.rgIsAddTrade = Utils.findRequiredViewAsType(source, R.id.rg_isAddTrade, "field 'rgIsAddTrade'", RadioGroup.class);
    target.rgIsSignUp = Utils.findRequiredViewAsType(source, R.id.rg_isSignUp, "field 'rgIsSignUp'", RadioGroup.class);
    target.vAddSignUpInfo = Utils.findRequiredViewAsType(source, R.id.v_add_signup_info, "field 'vAddSignUpInfo'", AddSignUpInfoView.class);
    target.cbRull = Utils.findRequiredViewAsType(source, R.id.cb_rull, "field 'cbRull'", CheckBox.class);
    target.tvRull = Utils.findRequiredViewAsType(source, R.id.tv_rull, "field 'tvRull'", TextView.class);
    target.rbTopYes = Utils.findRequiredViewAsType(source, R.id.rb_top_yes, "field 'rbTopYes'", RadioButton.class);
    target.rbTopNo = Utils.findRequiredViewAsType(source, R.id.rb_top_no, "field 'rbTopNo'", RadioButton.class);
    target.rbAddtradeYes = Utils.findRequiredViewAsType(source, R.id.rb_addtrade_yes, "field 'rbAddtradeYes'", RadioButton.class);
    target.rbAddtradeNo = Utils.findRequiredViewAsType(source, R.id.rb_addtrade_no, "field 'rbAddtradeNo'", RadioButton.class);
    target.rbSignupYes = Utils.findRequiredViewAsType(source, R.id.rb_signup_yes, "field 'rbSignupYes'", RadioButton.class);
    target.rbSignupNo = Utils.findRequiredViewAsType(source, R.id.rb_signup_no, "field 'rbSignupNo'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTaskActivity target = this.target;
    // Clearing target before the fields makes a repeated call fail here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddIcon = null;
    target.etTitle = null;
    target.etIntroduce = null;
    target.etNeedNumber = null;
    target.etCommision = null;
    target.tvOverTime = null;
    target.etVerifyDayNum = null;
    target.etCompleteHourNum = null;
    target.LLParent = null;
    target.LLButton = null;
    target.btnGotoPay = null;
    target.spinnerClassify = null;
    target.rgIsTop = null;
    target.rgIsAddTrade = null;
    target.rgIsSignUp = null;
    target.vAddSignUpInfo = null;
    target.cbRull = null;
    target.tvRull = null;
    target.rbTopYes = null;
    target.rbTopNo = null;
    target.rbAddtradeYes = null;
    target.rbAddtradeNo = null;
    target.rbSignupYes = null;
    target.rbSignupNo = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    viewAddIcon.setOnClickListener(null);
    viewAddIcon = null;
    viewOverTime.setOnClickListener(null);
    viewOverTime = null;
    viewGotoPay.setOnClickListener(null);
    viewGotoPay = null;
  }
}
