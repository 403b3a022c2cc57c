/*
 * Binds every AddTradeActivity view field from the root view and wires the commit button to
 * onViewClicked through a DebouncingOnClickListener, which ignores rapid repeat clicks. Each
 * lookup fails fast with a message naming the field when the id is missing or has the wrong type.
 * unbind nulls every field, removes the click listener and can run only once.
 */
package com.bradevia.yichenghui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class AddTradeActivity_ViewBinding implements Unbinder {
    private AddTradeActivity target;

    /**
     * Kept so unbind can remove the listener after btnCommit itself has been nulled.
     */
    private View btnCommitView;

    @UiThread
    public AddTradeActivity_ViewBinding(final AddTradeActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
        target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
        target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
        target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
        target.etTelnumber = Utils.findRequiredViewAsType(source, R.id.et_telnumber, "field 'etTelnumber'", EditText.class);
        target.etWeixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'etWeixin'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_textNumber, "field 'tvTextNumber'", TextView.class);
        // Looked up first as a plain View so one reference serves both the field cast and the
        // listener. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        btnCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener holds target, so the activity stays reachable from the button until
                // unbind removes it.
                target.onViewClicked();
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTradeActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.rbMan = null;
        target.rbWomen = null;
        target.rgSex = null;
        target.etAge = null;
        target.etTelnumber = null;
        target.etWeixin = null;
        target.etContent = null;
        target.tvTextNumber = null;
        target.btnCommit = null;
        target.etAddress = null;

        // Removing the listener stops later clicks from calling onViewClicked on an unbound
        // activity.
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
    }
}
