/*
 * Resizes an activity's content view to the part of the window left visible, such as when the soft
 * keyboard is open, by reacting to every global layout pass.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class WindowResizeHelper {
    private View contentView;
    /**
     * Starts at 0, so the first layout pass always adjusts the height.
     */
    private int lastVisibleHeight;
    private ViewGroup.LayoutParams contentLayoutParams;

    public static void assist(Activity activity) {
        // No reference is kept here; the registered layout listener keeps the helper alive.
        new WindowResizeHelper(activity);
    }

    private WindowResizeHelper(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentLayoutParams = contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int realScreenHeight = contentView.getRootView().getHeight();

            int keyboardHeight = realScreenHeight - visibleHeight;
            // Both branches give the visible height: root 2000 and visible 1200 make the keyboard
            // 800, over 500, so the height becomes 2000 - 800 = 1200.
            if (keyboardHeight > realScreenHeight / 4) {
                contentLayoutParams.height = realScreenHeight - keyboardHeight;
            } else {
                contentLayoutParams.height = visibleHeight;
            }
            contentView.requestLayout();
            // requestLayout triggers another layout pass; remembering the height makes that pass
            // change nothing instead of looping.
            lastVisibleHeight = visibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
