/*
 * Fills the lower half of the view with two translucent sine waves, drawing the behind wave first
 * so the front one overlaps it. Each wave spans exactly one period across the width, with an
 * amplitude of 5% of the height around the middle line. waveShiftRatio moves the phase, and one
 * unit equals one period, so a ratio of 1 looks the same as 0. A single Path is reset and reused
 * for both waves on every draw.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves filling the lower part of the view, a behind wave and a front wave shifted by
 * half a wavelength. WaveController moves them by setting the shift ratio (0..1 of a wavelength).
 */
public class WaveView extends View {

    private static final float WATER_LEVEL_RATIO = 0.5f;
    private static final float AMPLITUDE_RATIO = 0.05f;

    private float waveShiftRatio = 0f;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        behindPaint.setStyle(Paint.Style.FILL);
        frontPaint.setStyle(Paint.Style.FILL);
        behindPaint.setColor(Color.parseColor("#28ffffff"));
        frontPaint.setColor(Color.parseColor("#3cffffff"));
    }

    public void setmBehindWaveColor(int color) {
        behindPaint.setColor(color);
        invalidate();
    }

    public void setmFrontWaveColor(int color) {
        frontPaint.setColor(color);
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        // Skipping equal values avoids a redraw when the same ratio arrives twice.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Adding 0.5 puts the behind wave half a period out of step, so its crest lies under the
        // front wave's trough.
        drawWave(canvas, behindPaint, width, height, waveShiftRatio + 0.5f);
        drawWave(canvas, frontPaint, width, height, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float shift) {
        float level = height * WATER_LEVEL_RATIO;
        float amplitude = height * AMPLITUDE_RATIO;
        // omega makes the curve repeat once per width, and offset turns the ratio into pixels. For
        // example, width 400 and ratio 0.25 shift the curve by 100 px, a quarter wave.
        double omega = 2 * Math.PI / width;
        float offset = shift * width;
        path.reset();
        // Starting at the bottom-left corner and ending at the bottom-right corner closes the path
        // into a filled shape under the curve.
        path.moveTo(0, height);
        // The curve is sampled every 4 px. If the width is not a multiple of 4, the last sample
        // falls short, and the line to the bottom-right corner covers the gap.
        for (int x = 0; x <= width; x += 4) {
            float y = (float) (level + amplitude * Math.sin(omega * (x + offset)));
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
