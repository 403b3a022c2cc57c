/*
 * Wires the three TextViews of TransactionRecordHoder to their views in the row and clears them on
 * unbind, following ButterKnife's Unbinder contract. The constructor must run first; unbind then
 * works once and throws on any later call.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;

public class TransactionRecordHoder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; null once unbind has run.
     */
    private TransactionRecordHoder target;

    @UiThread
    public TransactionRecordHoder_ViewBinding(TransactionRecordHoder target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a TextView, with the field name in the message.
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionRecordHoder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIntroduce = null;
        target.tvMoney = null;
        target.tvDate = null;
    }
}
