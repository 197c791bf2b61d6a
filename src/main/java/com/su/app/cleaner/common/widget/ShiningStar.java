/*
 * Draws twelve evenly spaced rays around the view's centre during a one-shot 800 ms animation.
 * progress runs from 0 to 1 with deceleration, and as it does the rays move outward, shorten and
 * fade. Before the first playEndAnimation, progress is -1 and nothing is drawn. After a run,
 * progress stays at 1, which draws the rays fully transparent.
 */
package com.su.app.cleaner.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The burst of rays around the result logo. playEndAnimation shoots the rays out once and fades
 * them.
 */
public class ShiningStar extends View {
    private static final int RAYS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = -1f;
    private ValueAnimator animator;

    public ShiningStar(Context context) {
        this(context, null);
    }

    public ShiningStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFD54F);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void playEndAnimation() {
        // Cancelling the earlier run lets the burst replay from the start. Without this, the old
        // animator's listener would keep writing progress alongside the new one.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops updates to a view that is no longer shown. progress keeps its last
        // value.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress < 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // The ray start moves from 50% to 90% of the shorter half-side, and the ray length shrinks
        // from 15% of it down to 0. At progress 0.5 with max 100, this gives inner 70, outer 77.5
        // and alpha 127.
        float inner = max * (0.5f + 0.4f * progress);
        float outer = inner + max * 0.15f * (1f - progress);
        paint.setAlpha((int) (255 * (1f - progress)));
        for (int i = 0; i < RAYS; i++) {
            // Angles step by 30 degrees, starting on the positive x axis.
            double a = 2 * Math.PI * i / RAYS;
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * outer, cy + sin * outer, paint);
        }
    }
}
