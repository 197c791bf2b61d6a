/*
 * Derives its height from the width it is given and ignores the parent's height spec.
 */
package com.talvirio.sdk.ads.nativead.ui.admob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The AdMob templates' media area, its height kept at width / 1.91.
 */
public class RatioAdmobMediaView extends FrameLayout {

    private static final float RATIO = 1.91f;

    public RatioAdmobMediaView(Context context) {
        this(context, null);
    }

    public RatioAdmobMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is exact and truncated; for example, width 1080 gives 1080 / 1.91 = 565.4, so
        // 565 px, and width 0 gives 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width / RATIO), MeasureSpec.EXACTLY));
    }
}
