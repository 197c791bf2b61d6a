/*
 * An ImageView that reports its measured width and height to an optional listener after each
 * measure pass.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    private OnMeasureListener measureListener;

    public void setOnMeasureListener(OnMeasureListener listener){
        this.measureListener = listener;
    }


    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The listener is called after super.onMeasure, so getMeasuredWidth and getMeasuredHeight
        // already hold this pass's values; with no listener set, nothing is reported.
        if (measureListener != null){
            measureListener.onMeasured(getMeasuredWidth(),getMeasuredHeight());
        }
    }

    public interface OnMeasureListener{
        void onMeasured(int width,int height);
    }
}
