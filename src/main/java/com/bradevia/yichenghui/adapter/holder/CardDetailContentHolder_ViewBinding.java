/*
 * Binds two views of CardDetailContentHolder, the content text and the image view, by looking them
 * up in the holder's item view and storing them in the holder's fields. unbind clears both fields
 * again, and a binding can be unbound only once.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.AddImageView;

public class CardDetailContentHolder_ViewBinding implements Unbinder {
    private CardDetailContentHolder target;

    @UiThread
    public CardDetailContentHolder_ViewBinding(CardDetailContentHolder target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.vImages = Utils.findRequiredViewAsType(source, R.id.v_images, "field 'vImages'", AddImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardDetailContentHolder target = this.target;
        // The target is cleared before the fields are, so a second unbind call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.vImages = null;
    }
}
