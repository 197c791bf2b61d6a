/*
 * ImageView whose measured box follows a width-to-height ratio, read from the ratio XML attribute
 * or set with setRatio. onMeasure derives the free dimension from the fixed one, or shrinks one
 * side when both are fixed, and FIT_XY stretches the image to fill that box. A ratio of 0 turns
 * the adjustment off, and the view then measures like a plain ImageView.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvirio.sdk.R;
import com.talvirio.sdk.common.util.Logger;

public class RatioImageView extends ImageView {

    private static final String TAG = "RatioImageView";
    private Context context;
    /**
     * Width divided by height; 0 means no adjustment.
     */
    private float ratio = 0f;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        setScaleType(ScaleType.FIT_XY);

    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = typedArray.getFloat(R.styleable.RatioImageView_ratio,0f);
        Logger.d(TAG, "initAttrs-----ratio:" + ratio );
    }

    /**
     * Negative values are ignored and 0 disables the ratio. invalidate only schedules a redraw, so
     * the new ratio shapes the view on its next measure pass.
     */
    public void setRatio(float ratio) {
        if (ratio < 0) {
            return;
        }
        this.ratio = ratio;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Both sizes are content sizes with padding removed, and the specs built below carry these
        // content sizes.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        Logger.d(TAG, "before width:" + width + "---height:" + height + "----mode  widthmode:" + widthMode + "---heightmode:" + heightMode);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            if (ratio != 0) {
                // Width fixed, height free: for width 300 and ratio 1.5, height = 200. The int
                // cast truncates any fraction.
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                Logger.d(TAG, "width exactly---width:" + width + "---height:" + height );
            }
        }else if( widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
            // Height fixed, width free: for height 200 and ratio 1.5, width = 300.
            if (ratio != 0) {
                width = (int) (height*ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                Logger.d(TAG, "height exactly---width:" + width + "---height:" + height );
            }
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // Both fixed: shrink whichever side is too large for the ratio
            if (ratio != 0) {
                // A zero height gives no bound, so height comes from width. Otherwise the box is
                // fitted inside both bounds. Width 400, height 200 and ratio 1.5 give 400 > 300,
                // so width becomes 300. Width 200 and height 200 give 200 <= 300, so height
                // becomes 133.
                if(height==0){
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }else if(width > height * ratio){
                    width = (int) ( height*ratio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                }else if(width <= height * ratio){
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.d(TAG, "final width:" + width + "---height:" + height+ "---widthMeasureSpec:" + widthMeasureSpec+ "---heightMeasureSpec:" + heightMeasureSpec);


    }

}
