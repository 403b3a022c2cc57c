/*
 * Binds the dialog's EditText by id and sends debounced clicks on the commit button to
 * onViewClicked; the button itself is not stored in the dialog. unbind clears the EditText field,
 * detaches the listener and throws if the bindings were already cleared.
 */
package com.bradevia.yichenghui.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class VerifyTaskSignUpPersonDialog_ViewBinding implements Unbinder {
  private VerifyTaskSignUpPersonDialog target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View btnCommitView;

  @UiThread
  public VerifyTaskSignUpPersonDialog_ViewBinding(final VerifyTaskSignUpPersonDialog target,
      View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The description names only the method, because the button is looked up for its click and is
    // not stored as a field.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyTaskSignUpPersonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
