/*
 * ScrollLinearLayout subclass that stores a frozen flag and a view reference for its callers.
 * Touch dispatch goes to the parent class unchanged, whatever the flag holds.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FreezeLinearLayout extends ScrollLinearLayout {

    private boolean frozen = false;
    private View frozenView;

    public FreezeLinearLayout(Context context) {
        super(context);
    }

    public FreezeLinearLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FreezeLinearLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps only a reference to the view; this method does not add it to the layout.
     */
    public void setMyView(View view){
        this.frozenView=view;
    }



    public boolean isFrozen() {
        return frozen;
    }

    public void setFreeze(boolean freeze) {
        this.frozen = freeze;
    }
}
