/*
 * Each view with a proxy installs a state listener whose every scale or center change calls
 * syncProxy, which copies this view's scale and center to the proxy through setScaleAndCenter. The
 * proxy then reports the change back, and the tolerance check ends the exchange.
 */
package com.su.app.cleaner.module.cleanpic.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

/**
 * The library's zoom view with a linked partner: setProxy(other) makes every scale or pan of this
 * view (by touch, fling, double tap or animation) apply to the other view as well, so two views
 * showing the same image stay in step. Linking both ways ends in no loop: a view only passes on a
 * state the other does not already have.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    private SubsamplingScaleImageView proxy;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any state listener set earlier on this view, and links one way only; the other view
     * needs its own setProxy call to follow back.
     */
    public void setProxy(SubsamplingScaleImageView proxy) {
        this.proxy = proxy;
        setOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                syncProxy();
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                syncProxy();
            }
        });
    }

    private void syncProxy() {
        SubsamplingScaleImageView target = proxy;
        // Both views must have an image ready, since scale and center mean nothing before that; a
        // null proxy just turns syncing off.
        if (target == null || !isReady() || !target.isReady()) {
            return;
        }
        PointF center = getCenter();
        if (center == null) {
            return;
        }
        float scale = getScale();
        PointF targetCenter = target.getCenter();
        // Tolerances of 0.0001 in scale and half a pixel in center count as equal, so float
        // rounding between two linked views cannot keep them calling each other.
        if (targetCenter != null && Math.abs(target.getScale() - scale) < 0.0001f
                && Math.abs(targetCenter.x - center.x) < 0.5f && Math.abs(targetCenter.y - center.y) < 0.5f) {
            return;
        }
        // A new PointF is passed rather than the object returned by getCenter.
        target.setScaleAndCenter(scale, new PointF(center.x, center.y));
    }
}
