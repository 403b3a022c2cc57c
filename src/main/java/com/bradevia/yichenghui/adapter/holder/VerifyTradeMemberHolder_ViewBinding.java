/*
 * Sets VerifyTradeMemberHolder's eight view fields from the row's views by id and type, and
 * releases them on unbind, following ButterKnife's Unbinder contract. Construction binds; unbind
 * drops the target reference and then every field, and throws if it runs a second time. Its field
 * list matches the holder's annotated fields one to one, so the two must change together.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class VerifyTradeMemberHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check there relies on it.
     */
    private VerifyTradeMemberHolder target;

    @UiThread
    public VerifyTradeMemberHolder_ViewBinding(VerifyTradeMemberHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type throws at construction, with the field name in
        // the message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTelnumber = Utils.findRequiredViewAsType(source, R.id.tv_telnumber, "field 'tvTelnumber'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_doagree, "field 'tvAgree'", TextView.class);
        target.tvUnagree = Utils.findRequiredViewAsType(source, R.id.tv_dounagree, "field 'tvUnagree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyTradeMemberHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all eight fields, ivArrow included, drops the holder's references to the row's
        // views.
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTelnumber = null;
        target.tvAge = null;
        target.tvIntroduce = null;
        target.ivArrow = null;
        target.tvAgree = null;
        target.tvUnagree = null;
    }
}
