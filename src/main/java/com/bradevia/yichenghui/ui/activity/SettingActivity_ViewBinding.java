/*
 * Connects SettingActivity's layout to its fields and its click handler. The constructor finds the
 * phone-number text and the notify button and stores them on the target. It gives each of the five
 * clickable views a listener that passes the clicked view to onViewClicked, whose switch tells
 * them apart by id. unbind undoes all of this once: it clears the fields and listeners and drops
 * the target.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.ScrollButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind finds it null and throws.
   */
  private SettingActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  private View setNotifyView;
  private View telNumberView;
  private View userAgreementView;
  private View aboutUsView;
  private View exitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A required lookup throws an exception that carries the description string when the id is not
    // in the layout.
    target.tvTelNumber = Utils.findRequiredViewAsType(source, R.id.tv_telNumber, "field 'tvTelNumber'", TextView.class);
    // The notify button is both a field and a click source, so one lookup serves both uses.
    View sbSetNotifyView = Utils.findRequiredView(source, R.id.sb_setNotify, "field 'sbSetNotify' and method 'onViewClicked'");
    target.sbSetNotify = Utils.castView(sbSetNotifyView, R.id.sb_setNotify, "field 'sbSetNotify'", ScrollButton.class);
    setNotifyView = sbSetNotifyView;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap does
    // not run the toggle twice.
    sbSetNotifyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    telNumberView = Utils.findRequiredView(source, R.id.LL_setTelNumber, "method 'onViewClicked'");
    telNumberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    userAgreementView = Utils.findRequiredView(source, R.id.tv_userAgreement, "method 'onViewClicked'");
    userAgreementView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    aboutUsView = Utils.findRequiredView(source, R.id.tv_aboutUs, "method 'onViewClicked'");
    aboutUsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    exitView = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its fields can still be
    // cleared below.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTelNumber = null;
    target.sbSetNotify = null;

    setNotifyView.setOnClickListener(null);
    setNotifyView = null;
    telNumberView.setOnClickListener(null);
    telNumberView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
