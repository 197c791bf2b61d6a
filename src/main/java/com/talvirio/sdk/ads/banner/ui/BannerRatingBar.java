/*
 * Presets a RatingBar to the small platform style, five stars and indicator mode, in code and when
 * inflated.
 */
package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The star rating of an ad, shown small and read-only.
 */
public class BannerRatingBar extends RatingBar {

    public BannerRatingBar(Context context) {
        this(context, null);
    }

    public BannerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        // Indicator mode ignores touch, so only code can set the rating.
        setIsIndicator(true);
        setNumStars(5);
    }
}
