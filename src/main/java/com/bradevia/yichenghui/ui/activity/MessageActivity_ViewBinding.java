/*
 * Attaches debouncing click listeners to the system-message and user-message text views, each
 * forwarding to MessageActivity.onViewClicked. No fields of the activity are set, so unbind only
 * clears its own target and removes the two listeners, and throws if it is called a second time.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View systemMessageView;
  private View userMessageView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    View view;
    // The text names the handler that needed this view; it appears in the exception thrown when no
    // view has this id.
    view = Utils.findRequiredView(source, R.id.tv_system_message, "method 'onViewClicked'");
    systemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_message, "method 'onViewClicked'");
    userMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A null target means the bindings were already cleared; that is reported as an error instead
    // of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    systemMessageView.setOnClickListener(null);
    systemMessageView = null;
    userMessageView.setOnClickListener(null);
    userMessageView = null;
  }
}
