/*
 * Connects OpenVipActivity's three view fields to their views in source, and sends clicks on
 * btn_open_VIP to onViewClicked. The button view is also kept in openVipButton so that unbind can
 * remove the listener set here. unbind nulls the fields and the target, and it may run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class OpenVipActivity_ViewBinding implements Unbinder {
  private OpenVipActivity target;

  /**
   * The button view that owns the click listener, kept only so unbind can detach it.
   */
  private View openVipButton;

  @UiThread
  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // One lookup serves both the field and the click method, so the error text names both of them.
    view = Utils.findRequiredView(source, R.id.btn_open_VIP, "field 'btnOpenVIP' and method 'onViewClicked'");
    target.btnOpenVIP = Utils.castView(view, R.id.btn_open_VIP, "field 'btnOpenVIP'", Button.class);
    openVipButton = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes too soon after another,
    // so a quick double tap opens the pay dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Like the other lookups, this throws if tv_introduce is missing or is not a TextView.
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipActivity target = this.target;
    // A second unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEndTime = null;
    target.btnOpenVIP = null;
    target.tvIntroduce = null;

    // The anonymous listener captures target. Removing it stops the button from keeping the
    // activity reachable after unbind.
    openVipButton.setOnClickListener(null);
    openVipButton = null;
  }
}
