/*
 * Binds the Alipay withdraw screen for ButterKnife. The constructor fills the three view fields
 * from source and routes commit clicks to onViewClicked through a debouncing listener. unbind
 * clears the fields and the listener, and may run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class WithDrawToZFBActivity_ViewBinding implements Unbinder {
  private WithDrawToZFBActivity target;

  private View viewCommit;

  @UiThread
  public WithDrawToZFBActivity_ViewBinding(final WithDrawToZFBActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted name if an id is missing from the layout.
    target.etZfbAccount = Utils.findRequiredViewAsType(source, R.id.et_zfb_account, "field 'etZfbAccount'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.tvWithDrawCash = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_cash, "field 'tvWithDrawCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    viewCommit = view;
    // Debouncing drops a click that follows another at once, so a double tap sends one withdrawal
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawToZFBActivity target = this.target;
    // target is nulled before the fields, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etZfbAccount = null;
    target.etRealName = null;
    target.tvWithDrawCash = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
