/*
 * Builds a title bar by inflating a layout with a center title, a left arrow, a right text and a
 * right image. The title, right text with its size and color, right image and arrow visibility are
 * applied from the TitleView styled attributes. Getters expose the child views so callers can
 * change them directly. The arrow's click handler is attached through setLeftArrowClickListener.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradevia.yichenghui.R;

public class TitleView extends LinearLayout {
    private String titleString;//中间文字内容
    private float rightTextSize;//右侧文字大小
    private String rightTextString;//右侧文字
    private int rightImageRes;//右侧imageId
    private boolean leftArrowHidden;//左侧箭头是否隐藏
    private int rightTextColor;//右侧文字颜色

    private TextView centerText;
    private ImageView leftArrow;
    private TextView rightText;
    private ImageView rightImage;
    private View.OnClickListener leftArrowListener;


    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_titleview, this);
        centerText = (TextView) view.findViewById(R.id.tv_title_center);
        rightText = (TextView) view.findViewById(R.id.tv_title_right);
        leftArrow = (ImageView) view.findViewById(R.id.iv_title_leftarrow);
        rightImage = (ImageView) view.findViewById(R.id.iv_title_rightImage);


        //attrs
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        titleString = typedArray.getString(5);
        // The float default of 14 is passed to setTextSize, which treats it as sp.
        rightTextSize = typedArray.getFloat(4, 14);
        rightTextString = typedArray.getString(2);
        rightTextColor = typedArray.getColor(3, getResources().getColor(R.color.orange));
        rightImageRes = typedArray.getResourceId(1, 0);
        leftArrowHidden = typedArray.getBoolean(0, false);
        typedArray.recycle();

        //apply attrs
        if (titleString != null) centerText.setText(titleString);
        if (rightTextString != null) rightText.setText(rightTextString);
        rightText.setTextSize(rightTextSize);
        rightText.setTextColor(rightTextColor);
        // A resource id of 0 means no image was given, so the image view is left unchanged.
        if (rightImageRes > 0) {
            rightImage.setImageResource(rightImageRes);
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift.
        if (leftArrowHidden) leftArrow.setVisibility(View.INVISIBLE);
        else leftArrow.setVisibility(View.VISIBLE);

        if (leftArrowListener != null) {
            leftArrow.setOnClickListener(leftArrowListener);
        }

    }

    public ImageView getImageViewLeft() {
        return leftArrow;
    }

    public ImageView getImageViewRight() {
        return rightImage;
    }

    public TextView getTextViewCenter() {
        return centerText;

    }

    public TextView getTextViewRight() {
        return rightText;
    }

    /**
     * Stores the listener and attaches it right away; leftArrow is already set once construction
     * finishes.
     */
    public void setLeftArrowClickListener(OnClickListener leftArrowListener) {
        this.leftArrowListener = leftArrowListener;
        if (leftArrow != null) {
            leftArrow.setOnClickListener(this.leftArrowListener);
        }
    }

    public void setTitle(String title) {
        if (centerText != null) {
            centerText.setText(title);
        }
    }
}
