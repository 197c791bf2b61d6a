/*
 * Stand-in for Play services' cross-fading drawable (play-services-base, not served for the
 * support library; images.internal.b in this tree): draws the start drawable fading out under the
 * end drawable fading in; a(duration) starts the fade, c() gives the end drawable.
 */
package com.google.android.gms.common.images.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class b extends Drawable {

    private final Drawable from;
    private final Drawable to;
    private long startTime = -1;
    private int duration;
    private int alpha = 255;

    public b(Drawable from, Drawable to) {
        this.from = from;
        this.to = to;
    }

    public final Drawable c() {
        return to;
    }

    public final void a(int durationMs) {
        duration = durationMs;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    /** How far the fade has gone, from 0 (start drawable only) to 1 (end drawable only). */
    private float progress() {
        if (startTime < 0) {
            return 0f;
        }
        return duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = progress();
        if (from != null && progress < 1f) {
            from.setAlpha(Math.round(alpha * (1f - progress)));
            from.draw(canvas);
        }
        if (to != null) {
            to.setAlpha(Math.round(alpha * progress));
            to.draw(canvas);
        }
        if (startTime >= 0 && progress < 1f) {
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (from != null) {
            from.setBounds(bounds);
        }
        if (to != null) {
            to.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.max(from == null ? -1 : from.getIntrinsicWidth(), to == null ? -1 : to.getIntrinsicWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(from == null ? -1 : from.getIntrinsicHeight(), to == null ? -1 : to.getIntrinsicHeight());
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (from != null) {
            from.setColorFilter(colorFilter);
        }
        if (to != null) {
            to.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
