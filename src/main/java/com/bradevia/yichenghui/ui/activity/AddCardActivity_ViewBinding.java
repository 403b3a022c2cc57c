/*
 * Binds AddCardActivity's text field and image view from the given root view. It fails fast with a
 * message naming the field when an id is missing or has the wrong type. unbind clears both fields,
 * and a second call throws IllegalStateException.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.AddImageView;

public class AddCardActivity_ViewBinding implements Unbinder {
    private AddCardActivity target;

    @UiThread
    public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.vAddimage = Utils.findRequiredViewAsType(source, R.id.v_addimage, "field 'vAddimage'", AddImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.vAddimage = null;
    }
}
