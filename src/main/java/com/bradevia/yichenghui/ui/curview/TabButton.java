/*
 * Builds a tab made of a title TextView and an icon ImageView, inflated from a layout. Text
 * colors, title, text size and two icon resources are read from the TabButton styled attributes,
 * and the tab starts in its unchecked look. setChecked switches the text color and the icon
 * between the checked and unchecked sets, with -1 marking an icon that is absent.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradevia.yichenghui.R;

public class TabButton extends LinearLayout {
    private final String tag = "TabView";
    TextView titleView;
    ImageView iconView;
    private int checkedTextColor;
    private int uncheckedTextColor;
    private String title;
    private float textSize;
    private int checkedIconRes;
    private int uncheckedIconRes;

    public TabButton(Context context) {
        this(context, null);
    }

    public TabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tabbutton, this);
        titleView = (TextView) view.findViewById(R.id.tv_tabbutton_title);
        iconView = (ImageView) view.findViewById(R.id.iv_tabbutton_icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabButton);
        checkedTextColor = typedArray.getColor(1, Color.BLACK);
        uncheckedTextColor = typedArray.getColor(5, Color.GRAY);
        title = typedArray.getString(2);
        // Read as a float with a default of 12 and passed to setTextSize, which treats the number
        // as sp.
        textSize = typedArray.getFloat(3, 12);
        checkedIconRes = typedArray.getResourceId(0, -1);
        uncheckedIconRes = typedArray.getResourceId(4, -1);
        typedArray.recycle();

        titleView.setText(title);
        titleView.setTextSize(textSize);
        titleView.setTextColor(uncheckedTextColor);
        // If there is no unchecked icon, the checked icon is shown at start so the image is not
        // left empty.
        if (uncheckedIconRes != -1) {
            iconView.setImageResource(uncheckedIconRes);
        } else if (checkedIconRes != -1) {
            iconView.setImageResource(checkedIconRes);
        }
    }

    /**
     * The text color always changes. The icon changes only when that state has a resource;
     * otherwise the early return leaves the previous image in place.
     */
    public void setChecked(boolean checked) {
        if (!checked) {
            titleView.setTextColor(uncheckedTextColor);
            if (uncheckedIconRes == -1) {
                return;
            }
            iconView.setImageResource(uncheckedIconRes);
        } else {
            titleView.setTextColor(checkedTextColor);
            if (checkedIconRes == -1) {
                return;
            }
            iconView.setImageResource(checkedIconRes);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
