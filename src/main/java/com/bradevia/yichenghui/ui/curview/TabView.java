/*
 * Draws a row of equal-width tabs on a canvas: each tab's text is centered in its slot, an
 * optional icon sits just right of the text, and an indicator line runs along the bottom in the
 * selected or normal color. Geometry and paint setup run lazily in onDraw, because the view's size
 * is known only there; setTabText resets contentWidth to force this. The touch listener is
 * installed in the same step. A finger lifted over the view becomes a tab index and goes through
 * setSelectedPosition, which ignores a repeated or out-of-range index and otherwise redraws and
 * notifies the listener.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.utils.CommonUtils;

public class TabView extends View {
    private Context context;//上下文对象的引用
    private float lineHeightDp;//指示线的高度
    private float textSizeDp;//文字大小
    private float paddingDp;//和左方的距离
    private String[] tabTexts;//选项卡文本

    private Bitmap selectedIcon;//图标
    private Bitmap normalIcon;//正常情况下的图标

    private int normalTextColor;//正常情况下的文字颜色
    private int selectedTextColor;//选中时文字颜色
    private int normalLineColor;//正常情况下指示线颜色
    private int selectedLineColor;//选中时指示线颜色

    private int textSizePx;//文字大小
    private int paddingPx;//和左方的距离
    private int selectedIconRes;//选中图标
    private int normalIconRes;//正常情况图标
    private int selectedIndex;//被选中的选项索引


    int centerY;//垂直中心点y 坐标
    private int lineY;//指示线y坐标
    private int lineLength;//指示线长度
    private int startX;//指示线起始x坐标
    private int left;//项基线最左起点x 坐標

    private Paint linePaint;//指示线画笔
    private Paint textPaint;//文字画笔
    private Paint bgPaint;

    private int contentWidth;
    private int contentHeight;

    int tabCount;
    int tabWidth;
    private OnTabSelectListener tabListener;

    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //从attrs 中获取xml中设定的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        normalTextColor = typedArray.getColor(7, Color.BLACK);
        selectedTextColor = typedArray.getColor(6, Color.RED);
        // The default normal line color is the view's drawing-cache background color.
        normalLineColor = typedArray.getColor(3, getDrawingCacheBackgroundColor());
        selectedLineColor = typedArray.getColor(2, selectedTextColor);
        selectedIconRes = typedArray.getResourceId(0, -1);
        normalIconRes = typedArray.getResourceId(1, -1);

        // These sizes are stored in dp and converted to pixels during the lazy setup in onDraw.
        paddingDp = typedArray.getFloat(5, 10);
        lineHeightDp = typedArray.getFloat(4, 2);
        textSizeDp = typedArray.getFloat(8, 12);
        typedArray.recycle();
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;
        linePaint = new Paint();
        textPaint = new TextPaint();
        bgPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap icon;
        //null tab
        if (tabTexts == null) {
            return;
        }
        //init
        if (contentWidth == 0 || contentHeight == 0) {
            tabCount = tabTexts.length;
            contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            left = getPaddingLeft();
            paddingPx = CommonUtils.dpToPx(context, paddingDp);
            tabWidth = contentWidth / tabCount;
            startX = left + paddingPx;
            textSizePx = CommonUtils.dpToPx(context, textSizeDp);
            int paddingBothSidePx = paddingPx * 2;

            lineLength = contentWidth / tabCount - paddingBothSidePx;//剩余长度等分
            int lineHeightPx = CommonUtils.dpToPx(context, lineHeightDp);
            // The stroke is centered on lineY, so half its thickness above the content bottom puts
            // the line's lower edge at contentHeight.
            lineY = contentHeight - lineHeightPx / 2;

            centerY = contentHeight / 2;

            //画笔设置
            linePaint.setStyle(Paint.Style.FILL);//画笔风格 实心
            linePaint.setStrokeWidth(CommonUtils.dpToPx(context, lineHeightDp));
            textPaint.setTextSize(textSizePx);//文字大小

            //icon
            if (selectedIconRes != -1) {
                selectedIcon = ((BitmapDrawable) getResources().getDrawable(selectedIconRes)).getBitmap();
            }
            if (normalIconRes != -1) {
                normalIcon = ((BitmapDrawable) getResources().getDrawable(normalIconRes)).getBitmap();
            }
            setFocusable(true);
            // The listener is installed inside the setup block, so each rerun of setup replaces it
            // with a new one.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getX();
                        // Integer division maps x to a slot, e.g. left 0, tabWidth 100, x 250
                        // gives index 2. Taps beyond the last slot yield an index of at least
                        // tabCount, which setSelectedPosition rejects.
                        int pos = (int) (x - left) / tabWidth;//根据tab的宽度和点击位置算出点击了哪个tab
                        setSelectedPosition(pos);
                    }
                    return true;

                }
            });
        }

        //画指示线 tabTexts
        for (int i = 0; i < tabCount; i++) {
            if (i == selectedIndex) {
                linePaint.setColor(selectedLineColor);
                textPaint.setColor(selectedTextColor);
                icon = selectedIcon;
            } else {
                linePaint.setColor(normalLineColor);
                textPaint.setColor(normalTextColor);
                icon = normalIcon;
            }

            //i情况指示线
            canvas.drawLine(tabWidth * i + startX, lineY, tabWidth * i + startX + lineLength, lineY, linePaint);

            //文字
            String tabText = tabTexts[i];
            // Slot center minus half the text width, e.g. i 1, tabWidth 100, left 0 and text 40 px
            // wide give x 130.
            int textX = tabWidth * i + tabWidth / 2 + left - (int) textPaint.measureText(tabText) / 2;
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Shifts the baseline so the font's full top-to-bottom extent is centered on centerY.
            int textY = centerY - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(tabText, textX, textY, textPaint);
            //图标
            if (icon != null) {
                // The icon starts where the text ends and is centered vertically in the content
                // height.
                canvas.drawBitmap(icon, textX + (int) textPaint.measureText(tabText), (contentHeight - icon.getHeight()) / 2, new Paint());
            }
        }
    }

    public void setClickListener(OnTabSelectListener tabSelectListener) {
        tabListener = tabSelectListener;

    }

    /**
     * selectedIndex starts at 0, so the first tab shows as selected, and selecting 0 first fires
     * no callback.
     */
    public void setSelectedPosition(int position) {
        if (tabTexts == null) return;
        if (selectedIndex != position && position >= 0 && position < tabTexts.length) {
            selectedIndex = position;
            invalidate();
            if (tabListener != null) {
                tabListener.onTabSelected(position);
            }
        }
    }

    public interface OnTabSelectListener {
        public void onTabSelected(int position);
    }

    public void setTabText(String[] tabText) {
        this.tabTexts = tabText;
        // Widths and counts are worked out again on the next draw.
        contentWidth = 0;
        invalidate();
    }
}
