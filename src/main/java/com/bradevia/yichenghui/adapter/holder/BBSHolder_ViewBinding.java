/*
 * Binds BBSHolder's annotated fields to views found in the row, including the custom image grid,
 * and nulls them in unbind.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.AddImageView;

public class BBSHolder_ViewBinding implements Unbinder {
  private BBSHolder target;

  @UiThread
  public BBSHolder_ViewBinding(BBSHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The custom grid is looked up by class as well as id, so a layout that uses another view type
    // for v_images throws here.
    target.vImages = Utils.findRequiredViewAsType(source, R.id.v_images, "field 'vImages'", AddImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSHolder target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding stops pointing at the holder.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.vImages = null;
    target.tvDate = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.tvContent = null;
    target.btnDelete = null;
  }
}
