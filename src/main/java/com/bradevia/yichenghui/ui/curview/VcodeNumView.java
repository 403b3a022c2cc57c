/*
 * Draws a four-digit code entry as four outlined square boxes, with each typed digit centred in
 * its box and a blinking bar under the next empty box; the EditText's own text, caret and
 * background are hidden. init sets up the paints and hides the native rendering, then posts
 * initInput. initInput limits input to four characters, focuses the field and opens the keyboard,
 * and a click runs it again. A TextWatcher copies the trimmed text into the text field and asks
 * for a redraw. onDraw computes the geometry on its first pass and starts or stops the blink
 * animator by the number of digits entered.
 */
package com.bradevia.yichenghui.ui.curview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.KeyboardUtils;

/**
 * 自定义4位验证码输入框
 *
 */
public class VcodeNumView extends AppCompatEditText {

    /**
     * borderPaint strokes the four boxes and also paints the cursor bar; textPaint draws the
     * digits.
     */
    private Paint borderPaint, textPaint;  //画笔
    private Context context;
    // 四个验证码矩形框共用的矩形
    private RectF lineRect;

    /**
     * Centre of the padded content area; centerX still being 0 tells onDraw that the geometry has
     * not been computed yet.
     */
    private int centerX, centerY;
    // 单元格间距、线宽、验证码单元矩形边长
    private int boxGap, strokeWidth, boxSide;
    // 输入的字符串
    private String text;
    /**
     * Reused for every digit to measure its glyph, so the digit can be centred in its box.
     */
    private Rect textBounds;

    // 光标
    private boolean cursorHidden;
    /**
     * cursorHidden is flipped by blinkAnimator; the bar is 0.6·boxSide wide and one stroke high.
     */
    private int cursorWidth, cursorHeight;
    private RectF cursorRect;
    /**
     * Null while the cursor is not blinking; startBlink creates an animator only when this is
     * null, so the repeated onDraw calls never stack animators.
     */
    private ValueAnimator blinkAnimator;

    private void initInput() {
        // Rejects any edit that would make the text longer than four characters, so the text never
        // outgrows the four boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // onDraw renders this stored copy, not getText(), so the redraw must come after
                // the copy.
                text = s.toString().trim();
                invalidate();
                // The length is checked on the untrimmed Editable; once the fourth character
                // arrives the keyboard is closed.
                if (s.length() == 4) {
                    KeyboardUtils.hideKeyboard(context, VcodeNumView.this);
                }
            }
        });
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Puts the hidden caret at the end, so new digits are appended rather than inserted among
        // existing ones.
        setSelection(this.getText().toString().length());
        // Opens the soft keyboard and takes focus, so key input arrives in this view.
        KeyboardUtils.showKeyboard(context, VcodeNumView.this);
        requestFocus();
    }

    private void init(Context context) {
        this.context = context;
        // The native caret, background and text (size 0 below) are all suppressed, so everything
        // visible comes from onDraw.
        setCursorVisible(false);  // 隐藏光标
        setBackgroundColor(Color.TRANSPARENT);  // 透明背景
        setInputType(InputType.TYPE_CLASS_NUMBER);
        getBackground().setVisible(false, true);
        setIncludeFontPadding(false);
        setTextSize(0);
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.colorGray_hinttext));
        // One dp in pixels; it is used as the border width, the cursor thickness and the amount
        // taken off each box side.
        strokeWidth = CommonUtils.dpToPx(context, 1);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        text = "";
        textPaint = new Paint();
        textPaint.setColor(0xFF000000);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initInput();
            }
        });

        // Runs initInput on a later pass of the UI message queue rather than inside the
        // constructor.
        post(new Runnable() {
            @Override
            public void run() {
                initInput();
            }
        });
    }


    // 光标闪动控制
    private void startBlink() {
        // onDraw calls this on every frame while fewer than four digits are present, and the null
        // check makes every call after the first a no-op.
        if (blinkAnimator == null) {
            // Counts 0 to 100 once per second, repeating without end; values below 50 hide the
            // bar, so it is off for the first half of each second and on for the second half, and
            // each update forces a redraw.
            blinkAnimator = ValueAnimator.ofInt(0, 100);
            blinkAnimator.setDuration(1000);
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            blinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    cursorHidden = value < 50;
                    invalidate();
                }
            });
            blinkAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the update listener from invalidating a view that has left
        // the window.
        stopBlink();
    }

    private void stopBlink() {
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            // Clearing the field lets a later startBlink build a new animator.
            blinkAnimator = null;
        }
    }

    public VcodeNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VcodeNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The geometry is worked out on the first draw, when the width and height are known, and
        // is kept for every later frame.
        if (centerX == 0) {
            centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
            centerY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
            boxGap = CommonUtils.dpToPx(context, 30);  // 验证码单元格横向间距
            // boxSide is the side of each square box and boxGap is the gap between boxes, so
            // 4·boxSide + 3·boxGap fills the content width. E.g. 300 px width, 60 px gap, 2 px
            // stroke: (300−180)/4−2 = 28 px.
            boxSide = (getWidth() - getPaddingLeft() - getPaddingRight() - 3 * boxGap) / 4 - strokeWidth;   // 验证码单元矩形边长
            textBounds = new Rect();
            textPaint.setTextSize(CommonUtils.dpToPx(context, 12));
            // 第一个验证码矩形框
            lineRect = new RectF(
                    (int) (centerX - boxSide * 2 - boxGap * 1.5),
                    centerY - boxSide / 2,
                    (int) (centerX - boxSide - boxGap * 1.5),
                    centerY + boxSide / 2
            );

            cursorWidth = (int) (boxSide * 0.6);
            cursorHeight = strokeWidth;
            cursorRect = new RectF(0, 0, cursorWidth, cursorHeight);
        }
        // 画四个验证码矩形框
        lineRect.offsetTo((int) (centerX - boxSide * 2 - boxGap * 1.5), centerY - boxSide / 2);
        // offsetTo moves the one shared RectF and keeps its size. With the example above (centerX
        // 150, side 28, gap 60), the left edges are 4, 92, 180 and 268, so each box is followed by
        // a 60 px gap and the row ends at 296.
        canvas.drawRect(lineRect, borderPaint);
        lineRect.offsetTo((int) (centerX - boxSide - boxGap * 0.5), centerY - boxSide / 2);
        canvas.drawRect(lineRect, borderPaint);
        lineRect.offsetTo((int) (centerX + boxGap * 0.5), centerY - boxSide / 2);
        canvas.drawRect(lineRect, borderPaint);
        lineRect.offsetTo((int) (centerX + boxSide + boxGap * 1.5), centerY - boxSide / 2);
        canvas.drawRect(lineRect, borderPaint);
        // 输入完成前画输入的数字，闪动光标，完成后隐藏光标并画出数字
        for (int i = 0; i < text.length() && i <= 4; i++) {
            // The centre of digit i is centerX + (i−1.5)·(side+gap); in the example, i=0 gives 150
            // − 1.5·88 = 18, the middle of the first box (4 + 14). The baseline is set half a
            // glyph height below centerY, so the digit sits vertically centred.
            textPaint.getTextBounds(text, i, i + 1, textBounds);
            canvas.drawText(String.valueOf(text.charAt(i)),
                    (float) (centerX + (i - 1.5) * (boxSide + boxGap)) - textBounds.width() / 2,
                    centerY + textBounds.height() / 2,
                    textPaint);
        }
        // The number of digits decides whether the cursor is shown and, if so, which box it sits
        // under.
        int length = text.length();
        if (length < 4) {
            // The cursor sits under the next empty box, 0.3·boxSide below centre and so inside the
            // box. It is 0.6·boxSide wide and one stroke thick.
            cursorRect.offsetTo((float) (centerX + (length - 1.5) * (boxSide + boxGap) - cursorWidth / 2),
                    (float) (centerY + boxSide * 0.3));
            // 光标闪烁
            startBlink();
            // The bar is painted only in the visible half of the blink cycle.
            if (!cursorHidden) {
                canvas.drawRect(cursorRect, borderPaint);
            }
        } else {
            // All four digits are entered, so the cursor bar is no longer drawn and the animator
            // stops.
            stopBlink();
        }
    }

}
