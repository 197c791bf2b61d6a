/*
 * FrameLayout that shows one of two children created once in initViews: a plain ImageView scaled
 * with FIT_CENTER, or a RatioImageView. setImage, getImageView and getRatioImageView each remove
 * whatever child is present and add their chosen one, so only the last call's child is shown. The
 * container itself keeps a width-to-height ratio, 1.91 by default, in onMeasure.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class RatioViewContainerView extends FrameLayout {

    private ImageView imageView;
    /**
     * Width divided by height: at 1.91, a 382 px width gives a 200 px height.
     */
    private float ratio = 1.91f;

    private RatioImageView ratioImageView;

    public RatioViewContainerView(@NonNull Context context) {
        this(context, null);
    }

    public RatioViewContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioViewContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

    }

    private void initViews() {
        imageView = new ImageView(getContext());

        ratioImageView = new RatioImageView(getContext());

    }

    /**
     * Only stored: it reaches the RatioImageView on the next getRatioImageView call and affects
     * this container at its next measure, since no layout is requested. Unlike
     * RatioImageView.setRatio, negatives are not filtered.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Replaces the current child with the shared ImageView, which fills the container.
     */
    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams ivLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        removeAllViews();
        addView(imageView, ivLayoutParams);

    }

    /**
     * Re-attaches the shared ImageView, keeping whatever drawable it already had, and returns it
     * to the caller for loading.
     */
    public ImageView getImageView() {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams ivLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeAllViews();
        addView(imageView, ivLayoutParams);
        return imageView;
    }

    /**
     * Pushes the current ratio into the RatioImageView before attaching it, so a ratio set after
     * this call reaches it only on the next call.
     */
    public RatioImageView getRatioImageView() {
        ratioImageView.setRatio(ratio);
        removeAllViews();
        addView(ratioImageView);
        return ratioImageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec - getPaddingLeft() - getPaddingRight());
        int height = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        // Width fixed: for width 382 and ratio 1.91, the height becomes 200.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            if (ratio != 0) {
                height = (int) (width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // Height fixed: height 100 with ratio 1.91 gives width 191.
            if (ratio != 0) {
                width = (int) (height * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            // Neither side fixed: the box is fitted inside the offered sizes. Width 500 and height
            // 200 give 500 > 382, so width becomes 382. Width 300 and height 200 give 300 <= 382,
            // so height becomes 157. When both sides are fixed no branch matches, and the specs
            // pass through unchanged.
            if (ratio != 0) {
                if (height == 0) {
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                } else if (width > height * ratio) {
                    width = (int) (height * ratio);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                } else if (width <= height * ratio) {
                    height = (int) (width / ratio);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
