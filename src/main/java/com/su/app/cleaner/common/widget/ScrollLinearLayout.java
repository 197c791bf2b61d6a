/*
 * Scrolls its own content with a Scroller. startScroll begins an 800 ms run from the current
 * scroll position. The framework calls computeScroll on each draw, and it applies the next step
 * and asks for another frame until the Scroller finishes. Each resulting onScrollChanged passes
 * the step's delta, not the absolute position, to the listener.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.su.app.cleaner.common.listener.OffsetListener;

/**
 * A vertical layout whose content scrolls as a whole: startScroll glides it up by a distance, and
 * every change of the scroll position is reported to the OffsetListener. The collapse percent an
 * outside animation sets is not used.
 */
public class ScrollLinearLayout extends LinearLayout {

    private static final int SCROLL_DURATION = 800;

    private final Scroller scroller;
    private OffsetListener listener;

    public ScrollLinearLayout(Context context) {
        this(context, null);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    public void setListener(OffsetListener listener) {
        this.listener = listener;
    }

    public void setPercent(float percent) {
    }

    /** Scrolls the content up by distance pixels from where it is. */
    public void startScroll(int distance) {
        // dx is 0, so only the vertical position moves. A negative distance scrolls the content
        // down instead.
        scroller.startScroll(getScrollX(), getScrollY(), 0, distance, SCROLL_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requesting another frame keeps computeScroll being called. Without it the animation
            // would stop after a single step.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Reports deltas only: scrollY going from 120 to 150 reports (0, 30). A listener that
            // needs the total must add the deltas up itself.
            listener.onOffsetChanged(l - oldl, t - oldt);
        }
    }
}
