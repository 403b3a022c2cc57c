/*
 * Draws up to three concentric 90-degree arcs opening to the right, as a playback indicator.
 * start() runs a repeating 1200 ms animation that steps level from 0 to 3 and redraws on each
 * update. stop() cancels it and puts level back to 3. onDraw sizes the arcs on its first pass from
 * the smaller of the width and the height.
 */
package com.bradevia.yichenghui.ui.curview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bradevia.yichenghui.R;

public class AudioPlayingView extends View {

    private final String tag="AudioPlayingView";
    private Paint paint;
    private Context context;
    private RectF innerArc,middleArc,outerArc;
    private int centerX,centerY;//圆心
    private int arcStep;
    private int viewSize,viewHeight;
    /**
     * The thresholds in onDraw map this value to arcs: 0 draws none, 1 draws the inner and middle
     * arcs, and 2 or 3 draws all three.
     */
    private float level=3;
    private ValueAnimator animator;

    public AudioPlayingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        paint=new Paint();
        paint.setColor(getResources().getColor(R.color.orange));
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The animator is built once and reused, so later calls restart the same infinite animation.
     */
    public void start(){
        if(animator==null){
            animator = ValueAnimator.ofInt(0,3);
            animator.setDuration(1200);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The cast matches ValueAnimator.ofInt, which yields whole values from 0 to 3.
                    level= (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    public void stop(){
        if(animator!=null){
            animator.cancel();
            // At rest, level 3 leaves all three arcs drawn.
            level=3;
            invalidate();
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // centerY stays 0 until the first draw after layout, so the geometry is computed once and
        // later size changes are not picked up. For an 80×64 view the side is 64, arcStep and
        // stroke width are 8, and the arc radii are 4, 13.6 and 24. centerX is half the smaller
        // side (32), not half the width.
        if(centerY==0){
            viewSize=getWidth();
            viewHeight=getHeight();
            viewSize=viewSize>viewHeight?viewHeight:viewSize;
            viewHeight=viewSize;
            centerX=viewSize/2;
            centerY= getHeight()/2;
            arcStep=viewSize/8;
            paint.setStrokeWidth(arcStep);
            innerArc=new RectF(centerX-arcStep/2,centerY-arcStep/2,centerX+arcStep/2,centerY+arcStep/2);
            middleArc=new RectF(centerX-arcStep*1.7f,centerY-arcStep*1.7f,centerX+arcStep*1.7f,centerY+arcStep*1.7f);
            outerArc=new RectF(centerX-arcStep*3f,centerY-arcStep*3f,centerX+arcStep*3f,centerY+arcStep*3f);
        }
        if(level>0.2f){
            canvas.drawArc(innerArc,-45,90,false,paint);
        }
        if(level>=1){
            canvas.drawArc(middleArc,-45,90,false,paint);
        }
        if(level>=2){
            canvas.drawArc(outerArc,-45,90,false,paint);
        }
    }
}
