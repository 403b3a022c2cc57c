/*
 * Binds CardDetailCommentHolder's annotated fields to views found in the comment row, and nulls
 * them in unbind.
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

public class CardDetailCommentHolder_ViewBinding implements Unbinder {
  private CardDetailCommentHolder target;

  @UiThread
  public CardDetailCommentHolder_ViewBinding(CardDetailCommentHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_commentContent, "field 'tvCommentContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The view id btn_delete is stored in the field btnDeleteComment, and the lookup message names
    // that field.
    target.btnDeleteComment = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDeleteComment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailCommentHolder target = this.target;
    // Calling unbind twice throws, because the target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvCommentContent = null;
    target.tvDate = null;
    target.btnDeleteComment = null;
  }
}
