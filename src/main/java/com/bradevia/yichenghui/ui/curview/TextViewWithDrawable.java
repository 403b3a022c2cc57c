/*
 * Makes a centered TextView whose right compound drawable sits next to the text rather than at the
 * view's right edge. On each draw, onDraw takes the drawable from setDrawableRight, or else from
 * the existing right compound drawable, recomputes its bounds from the text and view widths, and
 * reapplies it before the normal text drawing.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.bradevia.yichenghui.utils.CommonUtils;

public class TextViewWithDrawable extends AppCompatTextView {

    private Drawable drawableRight;
    private int drawablePadding;

    public TextViewWithDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        drawablePadding = CommonUtils.dpToPx(context, 5);
    }


    /**
     * This constructor skips the centering and leaves drawablePadding at 0.
     */
    public TextViewWithDrawable(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == drawableRight)
            drawableRight = getCompoundDrawables()[2];
        if (null != drawableRight) {
            int textWidth = (int) getPaint().measureText(getText().toString());
            float textHeight = getPaint().getTextSize();
            int drawableWidth = drawableRight.getIntrinsicWidth();
            int drawableHeight = drawableRight.getIntrinsicHeight();
            // 将drawable移到文字右侧
            drawableRight.setBounds((textWidth - getWidth()) / 2 + drawableWidth / 2 + drawablePadding, 0,
                    (textWidth - getWidth()) / 2 + drawableWidth * 3 / 2 + drawablePadding, drawableHeight);

            setCompoundDrawables(null, null, drawableRight, null);
        }

        super.onDraw(canvas);
    }

    /**
     * 设置右侧drawable
     *
     * @param resID drawable 资源ID
     */
    public void setDrawableRight(int resID) {
        // Replaces the drawable; the next onDraw positions it and attaches it to the view.
        this.drawableRight = getResources().getDrawable(resID);
        invalidate();
    }
}
