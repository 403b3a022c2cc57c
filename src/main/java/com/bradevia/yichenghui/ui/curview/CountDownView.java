/*
 * Counts down to an end time given in epoch seconds and draws the remaining time as hours, minutes
 * and seconds inside a white rounded box with three dark bands and labels. start computes the
 * seconds left. A java.util.Timer then decrements them once a second on its own thread and posts
 * redraws and listener calls through a handler bound to the thread that built the view. Once the
 * count goes below zero the listener gets 0, the timer is dropped and the view hides; reset and
 * detaching from the window also cancel the timer. All layout sizes are derived from the height on
 * the first draw.
 */
package com.bradevia.yichenghui.ui.curview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bradevia.yichenghui.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends View {
    private Paint numberPaint, labelPaint;
    private int viewHeight;
    private int centerY;
    private RectF boxRect, bandRect;
    private int boxWidth, bandWidth;
    private int cornerRadius;
    private int offsetX;
    /**
     * Written on the timer thread and read in the runnable posted to the handler.
     */
    private int remainingSeconds;
    /**
     * Split from remainingSeconds on every tick. Until the first tick they keep their previous
     * values, which are 0 on a new view.
     */
    private int hours, minutes, seconds;
    private int startX;
    private Timer timer;
    private Handler handler = new Handler();
    private CountDownListener listener;
    private int textSize;
    private int textBaseline;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Hides the view and stops ticking; hours, minutes and seconds keep their last values.
     */
    public void reset() {
        this.setVisibility(GONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        remainingSeconds = 0;
    }

    public void start(int endTime) {
        // For an end time 90 seconds from now this gives 90. An end time in the past hides the
        // view, but the timer still starts and shuts itself down on its first tick.
        remainingSeconds = endTime - (int) (System.currentTimeMillis() / 1000);
        setVisibility(remainingSeconds <= 0 ? GONE : VISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first tick runs after 1000 ms and then every 1000 ms.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                remainingSeconds--;
                // For example, 3725 seconds left after the decrement gives 1 hour, 2 minutes and 5
                // seconds.
                hours = remainingSeconds / 3600;
                minutes = remainingSeconds % 3600 / 60;
                seconds = remainingSeconds % 60;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The count reaches this branch only on the tick after it showed 0, so the
                        // listener receives 0 on both of those ticks.
                        if (remainingSeconds < 0) {
                            if (listener != null) {
                                listener.onTick(0);
                            }
                            // reset, a detach or a new start may have dropped the timer already.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            setVisibility(GONE);
                            return;
                        }
                        invalidate();
                        if (listener != null) {
                            listener.onTick(remainingSeconds);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * The string holds the end time in epoch seconds. Unparseable or null input logs an error and
     * starts with 0, which lies in the past, so the view hides.
     */
    public void startFromString(String endTime) {
        int second = 0;
        try {
            second = Integer.valueOf(endTime);
        } catch (NumberFormatException e) {
            Log.e("CountDownView", "NumberFormatException the string second can not format to int");
        }
        start(second);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a height of 40 this gives a box 308 wide, a corner radius of 8, bands 62 wide, and a
        // text size of 16. startX centres the box within the measured width.
        if (viewHeight == 0) {
            viewHeight = getHeight();
            //count View 的宽度为高度的7.7倍
            boxWidth = (int) (viewHeight * 7.7);
            startX = getMeasuredWidth() / 2 - boxWidth / 2;
            offsetX = (int) (viewHeight * 0.2);

            cornerRadius = (int) (viewHeight * 0.2);
            bandWidth = (int) (viewHeight * 1.55);
            centerY = viewHeight / 2;
            textSize = (int) (viewHeight * 0.4);

            numberPaint = new Paint();
            numberPaint.setColor(Color.WHITE);
            numberPaint.setStyle(Paint.Style.FILL);
            numberPaint.setTextSize(textSize);

            labelPaint = new Paint();
            labelPaint.setColor(getResources().getColor(R.color.colorBlack_lighttext));
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setTextSize(textSize);

            Paint.FontMetricsInt fm = labelPaint.getFontMetricsInt();
            // The baseline comes from the label font's metrics so the text sits around centerY;
            // the numbers use the same baseline because both paints share one text size.
            textBaseline = centerY - fm.descent + (fm.bottom - fm.top) / 2;

            boxRect = new RectF(startX, 0, startX + boxWidth, viewHeight);
            // One rectangle is reused for all three bands by moving only its left edge, so its top
            // and height stay fixed.
            bandRect = new RectF(0, viewHeight * 0.125f, bandWidth, viewHeight - viewHeight * 0.125f);
        }
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, numberPaint);
        // Bands start 0.2, 3 and 5.4 heights from the box's left edge. The white numbers are later
        // centred near each band's middle (0.95, 3.8 and 6.15 heights), and the dark labels sit on
        // the white box after each band.
        bandRect.offsetTo(startX + offsetX, bandRect.top);
        canvas.drawRect(bandRect, labelPaint);
        bandRect.offsetTo(startX + viewHeight * 3, bandRect.top);
        canvas.drawRect(bandRect, labelPaint);
        bandRect.offsetTo((int) (startX + viewHeight * 5.4), bandRect.top);
        canvas.drawRect(bandRect, labelPaint);

        // Each text is centred on its x position by subtracting half of its measured width.
        canvas.drawText("小时", startX + viewHeight * 2.35f - labelPaint.measureText("小时") / 2, textBaseline, labelPaint);
        canvas.drawText("分", startX + viewHeight * 5 - labelPaint.measureText("分") / 2, textBaseline, labelPaint);
        canvas.drawText("秒", startX + viewHeight * 7.3f - labelPaint.measureText("秒") / 2, textBaseline, labelPaint);
        canvas.drawText(String.valueOf(hours), startX + viewHeight * 0.95f - numberPaint.measureText(String.valueOf(hours)) / 2, textBaseline, numberPaint);
        canvas.drawText(String.valueOf(minutes), startX + viewHeight * 3.8f - numberPaint.measureText(String.valueOf(minutes)) / 2, textBaseline, numberPaint);
        canvas.drawText(String.valueOf(seconds), startX + viewHeight * 6.15f - numberPaint.measureText(String.valueOf(seconds)) / 2, textBaseline, numberPaint);
    }

    public void setCountDownListerner(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {
        void onTick(int remainingSeconds);
    }
}
