/*
 * Binds seven views of VerifyMemberDialog by id: the avatar ImageView and six TextViews for name,
 * phone, introduction, the two choice buttons and WeChat. It sets no click listeners, since
 * VerifyMemberDialog attaches its own. unbind nulls every field and throws IllegalStateException
 * if the bindings were already cleared.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class VerifyMemberDialog_ViewBinding implements Unbinder {
  private VerifyMemberDialog target;

  @UiThread
  public VerifyMemberDialog_ViewBinding(VerifyMemberDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // mismatch fails at bind time rather than on first use.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTelnumber = Utils.findRequiredViewAsType(source, R.id.tv_telnumber, "field 'tvTelnumber'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvDoagree = Utils.findRequiredViewAsType(source, R.id.tv_doagree, "field 'tvDoagree'", TextView.class);
    target.tvDounagree = Utils.findRequiredViewAsType(source, R.id.tv_dounagree, "field 'tvDounagree'", TextView.class);
    target.tvWeiXin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeiXin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyMemberDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the guard above reject any later unbind.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTelnumber = null;
    target.tvIntroduce = null;
    target.tvDoagree = null;
    target.tvDounagree = null;
    target.tvWeiXin = null;
  }
}
