/*
 * Paints a translucent band over the whole view and two rows of square white holes near its top
 * and bottom edges, spaced 2.5 hole widths apart. offsetX collects every setDx call and only
 * shifts where the first hole starts, so the pattern repeats seamlessly however far it has moved.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A strip of film: two rows of sprocket holes on a dark band. setDx moves the holes sideways by
 * the given pixels (negative to the left), so repeated calls make the film roll.
 */
public class ScrollingFilmView extends View {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int offsetX = 0;

    public ScrollingFilmView(Context context) {
        super(context);
        init();
    }

    public ScrollingFilmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollingFilmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bandPaint.setColor(Color.parseColor("#33000000"));
        holePaint.setColor(Color.WHITE);
    }

    public void setDx(int dx) {
        offsetX += dx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.drawRect(0, 0, width, height, bandPaint);
        // Holes are a tenth of the height, at least 2 px, and each row sits one hole size in from
        // its edge.
        float holeSize = Math.max(2f, height / 10f);
        float step = holeSize * 2.5f;
        // Java's % keeps the sign of offsetX, so start lies in (-step, step). A positive remainder
        // is moved back by one step, so the first hole always starts at or left of 0. For example,
        // with step 25, offsetX 30 gives 5 and then -20, while offsetX -30 gives -5.
        float start = offsetX % step;
        if (start > 0) {
            start -= step;
        }
        for (float x = start; x < width; x += step) {
            canvas.drawRect(x, holeSize, x + holeSize, holeSize * 2, holePaint);
            canvas.drawRect(x, height - holeSize * 2, x + holeSize, height - holeSize, holePaint);
        }
    }
}
