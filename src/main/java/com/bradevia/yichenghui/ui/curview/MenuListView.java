/*
 * Draws a text view whose left and right compound drawables are resized on the first draw that
 * sees a non-zero content height. Two float attributes, read in initAttributes, set how much of
 * that height each icon gives up.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.utils.CommonUtils;

/**
 * Description：自定义MenuListView图标
 */

public class MenuListView extends AppCompatTextView {
    private float leftIconSize;
    private float rightIconSize;
    private int contentHeight;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Context context;

    public MenuListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Both constructors route here. The styleable values are read by index: index 0 feeds the left
     * icon and index 1 the right, and each defaults to 0. Text size is fixed at 14 after the
     * attributes are read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuListView);
        leftIconSize = typedArray.getFloat(0, 0);
        rightIconSize = typedArray.getFloat(1, 0);
        typedArray.recycle();
        setTextSize(14);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // contentHeight doubles as a done flag. Once it is non-zero the bounds are not recomputed,
        // so later size or drawable changes keep the first bounds. A view whose height equals its
        // vertical padding keeps it at 0 and repeats this work on every draw.
        if (contentHeight == 0) {
            contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            leftDrawable = getCompoundDrawables()[0];
            if (leftDrawable != null) {
                // Example: a content height of 80 px and dpToPx returning 20 give a drawable box
                // of intrinsic width by 60 px. A result below 0 is clamped, so the height never
                // goes negative.
                int bottom = contentHeight - CommonUtils.dpToPx(context, leftIconSize);
                bottom = bottom < 0 ? 0 : bottom;
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), bottom);
            }
            rightDrawable = getCompoundDrawables()[2];
            if (rightDrawable != null) {
                int bottom = contentHeight - CommonUtils.dpToPx(context, rightIconSize);
                bottom = bottom < 0 ? 0 : bottom;
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), bottom);
            }
            // Top and bottom drawables are passed as null here, so only the left and right ones
            // survive.
            setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        }
        super.onDraw(canvas);
    }
}
