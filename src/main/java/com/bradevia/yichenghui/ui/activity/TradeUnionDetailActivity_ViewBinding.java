/*
 * Binds the union detail screen's image, text views, button and layout from the source view into
 * the activity's fields. Clicks on the member count and on the join or leave button are routed to
 * onViewClicked. unbind clears the eight fields and both listeners, and it may run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class TradeUnionDetailActivity_ViewBinding implements Unbinder {
  private TradeUnionDetailActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields are already null.
   */
  private View viewTvNumber;

  private View viewBtnAddTradeUnion;

  @UiThread
  public TradeUnionDetailActivity_ViewBinding(final TradeUnionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call both finds the view and checks its type. A missing id or a
    // wrong view class throws, so the layout must match these types.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTradeUnionId = Utils.findRequiredViewAsType(source, R.id.tv_TradeUnionId, "field 'tvTradeUnionId'", TextView.class);
    // tv_number is bound as a field and as a click source, which is why it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
    viewTvNumber = view;
    // Both click sources share onViewClicked, which switches on the view id. The debouncing
    // listener ignores clicks that arrive in rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tv_leaderName, "field 'tvLeaderName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_addTradeUnion, "field 'btnAddTradeUnion' and method 'onViewClicked'");
    target.btnAddTradeUnion = Utils.castView(view, R.id.btn_addTradeUnion, "field 'btnAddTradeUnion'", Button.class);
    viewBtnAddTradeUnion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.LLInfo = Utils.findRequiredViewAsType(source, R.id.LL_info, "field 'LLInfo'", LinearLayout.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeUnionDetailActivity target = this.target;
    // Because this.target is cleared next, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTradeUnionId = null;
    target.tvNumber = null;
    target.tvLeaderName = null;
    target.btnAddTradeUnion = null;
    target.LLInfo = null;
    target.tvIntroduce = null;

    // Clearing the listeners releases the anonymous listeners, which capture the activity.
    viewTvNumber.setOnClickListener(null);
    viewTvNumber = null;
    viewBtnAddTradeUnion.setOnClickListener(null);
    viewBtnAddTradeUnion = null;
  }
}
