/*
 * Animates a WaveView's waveShiftRatio from 0 to 1 linearly each second, looping forever, through
 * ObjectAnimator's reflective property setter. start replaces any animator already running, and
 * cancel stops it, leaving the ratio at its last value.
 */
package com.su.app.cleaner.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Drives a WaveView: start() shifts the waves by one wavelength per second, repeating until
 * cancel().
 */
public class WaveController {

    private final WaveView waveView;
    private ObjectAnimator shiftAnimator;

    public WaveController(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        if (waveView == null) {
            return;
        }
        cancel();
        // The property name must match the public setter setWaveShiftRatio(float), or
        // ObjectAnimator cannot find it.
        shiftAnimator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shiftAnimator.setDuration(1000);
        shiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shiftAnimator.setInterpolator(new LinearInterpolator());
        shiftAnimator.start();
    }

    public void cancel() {
        if (shiftAnimator != null) {
            shiftAnimator.cancel();
            shiftAnimator = null;
        }
    }
}
