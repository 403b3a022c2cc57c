/*
 * Binds the avatar, edit button and name field of EditMyInfoActivity. Both clickable views are
 * routed to the same onViewClicked, which tells them apart by view id. unbind nulls the fields and
 * detaches both listeners, and it may run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class EditMyInfoActivity_ViewBinding implements Unbinder {
  private EditMyInfoActivity target;

  private View avatarView;

  private View editView;

  @UiThread
  public EditMyInfoActivity_ViewBinding(final EditMyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup serves both a field and the click method, so a missing view's error names both.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // Kept so unbind can detach the listener after target.ivAvatar is nulled.
    avatarView = view;
    // Repeat clicks are dropped until the debouncer re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    // Kept for the same reason as avatarView.
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The name field has no click binding, so only its field is cleared on unbind.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMyInfoActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.btnEdit = null;
    target.etName = null;

    // Both listeners hold the activity through target, so they are cleared together with the
    // fields.
    avatarView.setOnClickListener(null);
    avatarView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
