/*
 * Assigns TradeUnionListHolder's four view fields from the row by id and type, and unbind later
 * clears them, as ButterKnife's Unbinder requires. unbind may run once; a second call throws
 * because the target is already gone.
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

public class TradeUnionListHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which checks it to catch a repeat call.
     */
    private TradeUnionListHolder target;

    @UiThread
    public TradeUnionListHolder_ViewBinding(TradeUnionListHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type, so the layout
        // must carry all four ids.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeUnionListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the holder's fields are null, so bindTradeUnion would fail if called.
        target.ivAvatar = null;
        target.tvTitle = null;
        target.tvNumber = null;
        target.tvIntroduce = null;
    }
}
