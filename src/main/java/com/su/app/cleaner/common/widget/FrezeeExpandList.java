/*
 * Extends ExpandableListView with a freeze flag. While the flag is set, every touch event is
 * consumed before the list sees it, so rows cannot be tapped, expanded or scrolled.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that ignores the user's touches while frozen (during a scan or a clean).
 */
public class FrezeeExpandList extends ExpandableListView {
    private boolean freeze;

    public FrezeeExpandList(Context context) {
        super(context);
    }

    public FrezeeExpandList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrezeeExpandList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as handled. The gesture then stays with this view, and
        // neither the children nor the list's own handling receive it.
        if (freeze) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
