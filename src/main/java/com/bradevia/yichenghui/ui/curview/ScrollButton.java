/*
 * Draws an animated on/off switch: a rounded track, a circular knob that slides along it, and a
 * check mark when the knob reaches the right end. onSizeChanged builds the paints and geometry
 * once from the view's size. onDraw paints them and, on its first call, creates and starts a 300
 * ms animator. setSelected sets the direction and restarts that animator. The update listener
 * moves knobX between trackStartX and trackEndX, and at the end of a run recolours the track and
 * check, then inverts isOff.
 */
package com.bradevia.yichenghui.ui.curview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bradevia.yichenghui.R;

/**
 * Description：实现自定义ScrollButton样式
 */

public class ScrollButton extends View {
    private Context context;
    private float topY;
    private float bottomY;
    private float radius;
    private float rightX;
    private float leftPadding;
    private float knobX;
    private float trackStartX;
    private float trackEndX;
    private float centerY;
    /**
     * Picks the direction of the next run: false slides the knob right and true slides it left.
     * Each finished run inverts it, so after a run it holds the opposite of the state just drawn.
     */
    private boolean isOff;
    /**
     * Default line width; onSizeChanged replaces it with 5% of the height.
     */
    private float strokeWidth = 6f;

    private Path trackPath;
    private Path checkPath;

    private Paint trackPaint;
    private Paint checkPaint;
    private Paint knobFillPaint;

    /**
     * Null until the first onDraw, so setSelected calls before then only set isOff.
     */
    private ValueAnimator animator;

    private RectF rightArcRect;
    private RectF leftArcRect;
    private RectF iconBounds;

    public ScrollButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //初始化画轨道
        canvas.drawPath(trackPath, trackPaint);
        // The knob is an outline circle in checkPaint's colour with a white fill drawn strokeWidth
        // smaller on top. onSizeChanged must have run first, since the paints and paths are
        // created there.
        canvas.drawCircle(knobX, centerY, radius, checkPaint);
        canvas.drawCircle(knobX, centerY, radius - strokeWidth, knobFillPaint);
        // The check mark appears only when knobX lands exactly on trackEndX, as at the end of a
        // rightward run.
        if (knobX == trackEndX) {
            canvas.drawPath(checkPath, checkPaint);
        }
        // The first draw starts a run immediately in the direction isOff gives. With isOff still
        // false by default, it slides the knob to the right end.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setRepeatCount(0);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentValue = (float) animation.getAnimatedValue();
                    if (!isOff) {
                        //如果是处于开的状态
                        knobX = trackStartX + currentValue * (trackEndX - trackStartX);
                    } else {
                        // Leftward runs mirror the fraction: at 0.25 the knob is 75% of the way
                        // from trackStartX to trackEndX.
                        knobX = trackStartX + (1 - currentValue) * (trackEndX - trackStartX);
                    }
                    // At the final frame the animator is cancelled and the colours follow the
                    // direction just run. A rightward run gives a filled orange track and orange
                    // knob outline; a leftward run gives a stroked divider-grey track and grey
                    // outline.
                    if (currentValue == 1) {
                        animator.cancel();
                        if (!isOff) {
                            //通过画笔样式来区分圆形和外圈的圆环样式
                            trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            trackPaint.setColor(getResources().getColor(R.color.orange));
                        } else {
                            trackPaint.setStyle(Paint.Style.STROKE);
                            trackPaint.setColor(getResources().getColor(R.color.colorGray_divider));
                        }
                        checkPaint.setColor(getResources().getColor(isOff ? R.color.colorGray_divider : R.color.orange));
                        isOff = !isOff;
                    }
                    // Every frame redraws, which moves the knob.
                    invalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("tg", "111");
        // checkPaint doubles as an initialised flag, so geometry is built for the first size only
        // and later size changes keep it.
        if (checkPaint == null) {
            strokeWidth = h * 0.05f;
            trackPaint = new Paint();
            trackPaint.setColor(getResources().getColor(R.color.colorGray_divider));
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);

            knobFillPaint = new Paint();
            knobFillPaint.setColor(getResources().getColor(R.color.white));
            knobFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            knobFillPaint.setStrokeWidth(strokeWidth);

            checkPaint = new Paint();
            checkPaint.setColor(getResources().getColor(R.color.colorGray_divider));
            checkPaint.setStrokeWidth(strokeWidth);
            checkPaint.setStyle(Paint.Style.STROKE);
            checkPaint.setStrokeJoin(Paint.Join.ROUND);
            checkPaint.setStrokeCap(Paint.Cap.ROUND);

            leftPadding = strokeWidth / 2;
            topY = strokeWidth / 2;
            // Geometry example for a 200 by 100 view: strokeWidth 5, so topY 2.5, bottomY 97.5,
            // rightX 197.5, radius 47.5, trackStartX 50, trackEndX 150 and centerY 50. Half a
            // stroke is inset on each side so the outline stays inside the view.
            rightX = getWidth() - strokeWidth / 2;
            bottomY = getHeight() - strokeWidth / 2;
            radius = (bottomY - topY) / 2;
            trackStartX = leftPadding + radius;
            trackEndX = rightX - radius;
            centerY = (bottomY + topY) / 2;
            knobX = trackStartX;


            checkPath = new Path();
            // The check is a polyline around (trackEndX, centerY) scaled by radius, so it sits
            // inside the knob at the right end.
            checkPath.moveTo(trackEndX - 0.4f * radius, centerY);
            checkPath.lineTo(trackEndX, centerY + 0.3f * radius);
            checkPath.lineTo(trackEndX + 0.5f * radius, centerY - 0.5f * radius);

            trackPath = new Path();
            //FillType 路径填充规则
            trackPath.setFillType(Path.FillType.WINDING);
            //添加一条从当前位置到指定位置的直线段。
            trackPath.moveTo(trackStartX, topY);
            // The track is a stadium outline: top edge, right half-circle from -90 through 180
            // degrees, bottom edge, then the left half-circle back to the top.
            trackPath.lineTo(trackEndX, topY);
            rightArcRect = new RectF(trackEndX - radius, topY, rightX, bottomY);
            //添加一个弧段,
            trackPath.arcTo(rightArcRect, -90, 180);
            //添加一条从当前位置到指定位置的直线段。
            trackPath.lineTo(trackStartX, bottomY);
            leftArcRect = new RectF(leftPadding, topY, trackStartX + radius, bottomY);
            trackPath.arcTo(leftArcRect, 90, 180);

            // iconBounds is the same RectF as rightArcRect, so the inset and offset change both,
            // while the arc already added to the path keeps its shape. With radius 47.5, the 95 px
            // wide box shrinks to 19 px and moves 9.5 px down.
            iconBounds = rightArcRect;
            iconBounds.inset(0.8f * radius, 0.8f * radius);
            iconBounds.offset(0, 0.2f * radius);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // selected true sets isOff false, so the next run slides right. Restarting the animator
        // replays the run from its beginning.
        isOff = !selected;
        if (animator != null) {
            animator.start();
        }
    }
}
