/*
 * LinearLayout that, when built with fitStatusBar, pads its top by the status bar height during
 * the system-window fitting pass and drops the other insets. The status bar height is read once in
 * init on KitKat and later. setStatusBarColor updates statusPaint's colour and redraws.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.widget.LinearLayout;

import com.su.app.cleaner.common.utils.DeviceUtils;

public class FitSystemWindowsLinearLayout extends LinearLayout {
    private int drawMode = 1;
    private Paint statusPaint;
    private boolean fitStatusBar;
    private boolean drawEnabled;
    private int statusBarHeight;
    private int statusBarColor = Color.RED;
    private static int statusBarCache;

    public FitSystemWindowsLinearLayout(Context context) {
        super(context);
        statusPaint = new Paint();
    }

    /**
     * Only this constructor calls init; the other one only creates statusPaint.
     */
    public FitSystemWindowsLinearLayout(Context context, boolean fitStatusBar) {
        super(context);
        init(fitStatusBar);
    }

    private void init(boolean fitStatusBar) {
        this.fitStatusBar = fitStatusBar;
        // ViewGroups skip onDraw by default; this call turns it back on.
        this.setWillNotDraw(false);
        setFitsSystemWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
        }
        statusPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setStatusBarColor(int color) {
        statusBarColor = color;
        // statusPaint is created by both constructors, so this works whichever one was used.
        statusPaint.setColor(statusBarColor);
        invalidate();
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Replaces the system insets so only the top edge is padded: statusBarHeight when
            // fitStatusBar is set, otherwise zero, with left, right and bottom always zero.
            insets.set(0, fitStatusBar ? statusBarHeight : 0, 0, 0);
        }
        return super.fitSystemWindows(insets);
    }
}
