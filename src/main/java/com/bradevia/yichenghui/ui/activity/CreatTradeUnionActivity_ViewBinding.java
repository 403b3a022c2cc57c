/*
 * Connects CreatTradeUnionActivity to its inflated layout by assigning eleven views by id to the
 * activity's fields. Clicks on the avatar and the video image are routed to onViewClicked through
 * debouncing listeners. unbind clears the fields, detaches those two listeners, and can run only
 * once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class CreatTradeUnionActivity_ViewBinding implements Unbinder {
  private CreatTradeUnionActivity target;

  /**
   * The two clickable views are held here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewAddIcon;

  private View viewVideoimage;

  @UiThread
  public CreatTradeUnionActivity_ViewBinding(final CreatTradeUnionActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView checks the view is an ImageView,
    // and the description names the field if the check fails.
    view = Utils.findRequiredView(source, R.id.iv_addIcon, "field 'ivAddIcon' and method 'onViewClicked'");
    target.ivAddIcon = Utils.castView(view, R.id.iv_addIcon, "field 'ivAddIcon'", ImageView.class);
    viewAddIcon = view;
    // The debouncing listener drops rapid repeat taps, so one tap opens the gallery or recorder
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener here. The checkbox listener and the agreement link are set up in
    // initView.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    target.etContactPerson = Utils.findRequiredViewAsType(source, R.id.et_contactPerson, "field 'etContactPerson'", EditText.class);
    target.etContactTel = Utils.findRequiredViewAsType(source, R.id.et_contactTel, "field 'etContactTel'", EditText.class);
    target.etContactWX = Utils.findRequiredViewAsType(source, R.id.et_contactWX, "field 'etContactWX'", EditText.class);
    target.etContactQQ = Utils.findRequiredViewAsType(source, R.id.et_contactQQ, "field 'etContactQQ'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_videoimage, "field 'ivVideoimage' and method 'onViewClicked'");
    target.ivVideoimage = Utils.castView(view, R.id.iv_videoimage, "field 'ivVideoimage'", ImageView.class);
    viewVideoimage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDoRecordVideo = Utils.findRequiredViewAsType(source, R.id.tv_doRecordVideo, "field 'tvDoRecordVideo'", TextView.class);
    target.cbRull = Utils.findRequiredViewAsType(source, R.id.cb_rull, "field 'cbRull'", CheckBox.class);
    target.tvRull = Utils.findRequiredViewAsType(source, R.id.tv_rull, "field 'tvRull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatTradeUnionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddIcon = null;
    target.etTitle = null;
    target.etIntroduce = null;
    target.etContactPerson = null;
    target.etContactTel = null;
    target.etContactWX = null;
    target.etContactQQ = null;
    target.ivVideoimage = null;
    target.tvDoRecordVideo = null;
    target.cbRull = null;
    target.tvRull = null;

    // Detaching the listeners stops the image views from calling into the activity after it is
    // unbound.
    viewAddIcon.setOnClickListener(null);
    viewAddIcon = null;
    viewVideoimage.setOnClickListener(null);
    viewVideoimage = null;
  }
}
