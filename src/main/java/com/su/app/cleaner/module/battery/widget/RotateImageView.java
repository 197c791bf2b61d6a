/*
 * Spins its image by adding a per-frame speed to its rotation on each accelerate or decelerate
 * call, and uses its view tag to signal that it has come to rest. setRotateConfig must run first,
 * because it derives both step sizes; without it they stay 0 and accelerate never gains speed.
 */
package com.su.app.cleaner.module.battery.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * @description 旋转的imageview
 */

public class RotateImageView extends AppCompatImageView {

    private final long defaultDuration = 1000;
    private final long defaultInterval = 1000;
    private final long defaultUnit = 1;
    private final long defaultMaxRotation = 10;

    private long duration = defaultDuration;
    private long interval = defaultInterval;
    private long unit = defaultUnit;
    private long maxRotation = defaultMaxRotation;

    private float currentSpeed = 0;
    private float accelerateStep = 0;
    private float decelerateStep = 0;

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // the tag stays true while the image is still rotating
        setTag(true);
    }

    public void setRotateConfig(long maxRotation, long duration, long interval) {
        this.maxRotation = maxRotation;
        this.duration = duration;
        this.interval = interval;
        // Steps apply per call, not per millisecond: maxRotation 10 over a duration of 100 with
        // unit 1 adds 0.1 degrees of speed per frame.
        accelerateStep = maxRotation / ((float) duration / unit);
        decelerateStep = maxRotation / ((float) interval / unit);
    }

    public void accelerate() {
        // Speed grows only while it is below the limit, so it can end up as much as one step above
        // maxRotation.
        if (currentSpeed < maxRotation) {
            currentSpeed = currentSpeed + accelerateStep;
        }

        setRotation(getRotation() + currentSpeed);
    }

    public void decelerate() {
        // The call that finds the speed at or below zero resets it to 0 and sets the tag to false;
        // nothing in this class sets the tag back to true.
        if (currentSpeed > 0) {
            currentSpeed = currentSpeed - decelerateStep;
        } else {
            currentSpeed = 0;
            setTag(false);
        }
        setRotation(getRotation() + currentSpeed);
    }
}
