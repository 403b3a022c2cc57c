/*
 * Binds AddVideoOrImageHolder's annotated fields to views found by id in the row, and nulls them
 * in unbind.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class AddVideoOrImageHolder_ViewBinding implements Unbinder {
  private AddVideoOrImageHolder target;

  @UiThread
  public AddVideoOrImageHolder_ViewBinding(AddVideoOrImageHolder target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a wrong view class throws at once, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivExampleImage = Utils.findRequiredViewAsType(source, R.id.iv_exampleImage, "field 'ivExampleImage'", ImageView.class);
    target.ivPlayExample = Utils.findRequiredViewAsType(source, R.id.iv_playExample, "field 'ivPlayExample'", ImageView.class);
    target.ivAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_addIcon, "field 'ivAddIcon'", ImageView.class);
    target.ivContentImage = Utils.findRequiredViewAsType(source, R.id.iv_contentImage, "field 'ivContentImage'", ImageView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvAddIconName = Utils.findRequiredViewAsType(source, R.id.tv_addIconName, "field 'tvAddIconName'", TextView.class);
    // The field keeps its capitalised name, so the lookup message refers to 'LLAddVideo'.
    target.LLAddVideo = Utils.findRequiredViewAsType(source, R.id.LL_addVideo, "field 'LLAddVideo'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVideoOrImageHolder target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its view fields are nulled, which also makes any repeated call
    // take the throwing branch above.
    this.target = null;

    target.tvTitle = null;
    target.ivExampleImage = null;
    target.ivPlayExample = null;
    target.ivAddIcon = null;
    target.ivContentImage = null;
    target.tvIntroduce = null;
    target.tvAddIconName = null;
    target.LLAddVideo = null;
    target.ivDelete = null;
  }
}
