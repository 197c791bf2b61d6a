/*
 * Draws a translucent filled circle in the centre of the view, with three stroked rings that grow
 * from its edge out to half the view's shorter side while fading. A ValueAnimator created on
 * attach drives phase from 0 to 1 every 2.4 seconds, repeating forever, and each update triggers a
 * redraw. Detaching cancels and drops the animator, so a re-attach starts a fresh one.
 */
package com.su.app.cleaner.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The pulsing ball behind the scan figures: a filled circle with rings that grow out of it and
 * fade, looping while the view is attached.
 */
public class NoxBallView2 extends View {
    private static final int RINGS = 3;
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public NoxBallView2(Context context) {
        this(context, null);
    }

    public NoxBallView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ballPaint.setColor(0x33FFFFFF);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 2dp, converted to pixels with the display density.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // phase is the only state shared with onDraw.
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radii come from the shorter half-side, so the rings fit a view that is not square. The
        // ball takes 55% of that half-side.
        float max = Math.min(cx, cy);
        float ball = max * 0.55f;
        canvas.drawCircle(cx, cy, ball, ballPaint);
        for (int i = 0; i < RINGS; i++) {
            // The rings sit a third of a cycle apart: at phase 0.5 they are at 0.5, 0.833 and
            // 0.167. The modulo sends a ring back to the ball's edge once it reaches the outside.
            float p = (phase + i / (float) RINGS) % 1f;
            // Alpha falls linearly as a ring grows, so p of 0.5 gives 127. A ring is opaque where
            // it appears and fully transparent at its widest.
            ringPaint.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(cx, cy, ball + (max - ball) * p, ringPaint);
        }
    }
}
