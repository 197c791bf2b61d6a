/*
 * Forces a square size and clips drawing to a rounded rectangle. It reuses one Path and one RectF,
 * so no draw allocates.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image as tall as it is wide, with rounded corners.
 */
public class SquareRoundImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public SquareRoundImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions and the measured width is set as the
        // height, so the view is always square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is an eighth of the width; for example, 96 px wide gives 12 px corners.
        float radius = getWidth() / 8f;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
