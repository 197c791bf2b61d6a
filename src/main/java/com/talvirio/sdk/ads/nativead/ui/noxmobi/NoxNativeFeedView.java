/*
 * Shows one native ad as a vertical feed card. The constructors inflate a layout holding an icon,
 * a main image, a title, a rating and a description. bindAd fills these views, loads both images
 * through GlideUtils and makes the whole card clickable. A tap reports the click to the callback
 * and AdEventTracker, asks AppUtils.openUrl to open the placement, and posts any open failure back
 * to the main thread. The impression is sent only when PlacementManager does not already list the
 * placement as shown.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.AdEventTracker;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.ads.nativead.ui.RatioImageView;
import com.talvirio.sdk.common.util.AppUtils;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.utils.GlideUtils;

public class NoxNativeFeedView extends LinearLayout {
    private static final String TAG = "NoxNativeFeedView";

    private Context context;
    private View rootView;
    private RatioImageView feedImage;
    private TextView titleText;
    private TextView descriptionText;
    private BannerRatingBar ratingBar;
    private ImageView iconImage;

    public NoxNativeFeedView(Context context) {
        this(context, null);
    }

    public NoxNativeFeedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and style 0, so initViews runs
     * once per instance.
     */
    public NoxNativeFeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Inflated unattached so the lookups search the returned layout root, which is then added
        // as the only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.feed_view, this, false);
        iconImage = rootView.findViewById(R.id.feedIconImage);
        feedImage = rootView.findViewById(R.id.feedViewImage);
        titleText = rootView.findViewById(R.id.feedTitle);
        ratingBar = rootView.findViewById(R.id.feedRating);
        descriptionText = rootView.findViewById(R.id.feedDescription);

        removeAllViews();
        addView(rootView);
    }

    /**
     * aiadNative must be non-null; adLoadCallback may be null. Each call installs a new listener
     * on the whole card, replacing the one from the previous bind.
     */
    public void bindAd(final AiadNative aiadNative, final AdLoadCallback adLoadCallback) {
        titleText.setText(aiadNative.getTitle());
        descriptionText.setText(aiadNative.getDesc());
        // The rating bar is only shown, never hidden, here; a rating of 0 or less leaves whatever
        // visibility the layout or an earlier bind gave it.
        if (aiadNative.getRating() > 0) {
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(aiadNative.getRating());
        }

        String imageUrl = aiadNative.getImageUrl();
        // Neither this load nor the icon load below sets a placeholder or transform option.
        GlideUtils.getInstance(context).setUrl(imageUrl).into(feedImage);

        String iconUrl = aiadNative.getIconUrl();
        GlideUtils.getInstance(context).setUrl(iconUrl).into(iconImage);

        // The listener sits on the card itself, so taps anywhere on it that no child consumes land
        // here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adLoadCallback != null) {
                    adLoadCallback.onAdClicked();
                }
                AdEventTracker.getInstance().trackClick(aiadNative.getPlacementId());

                // The placement id is what openUrl receives, not either image URL.
                AppUtils.openUrl(context, aiadNative.getPlacementId(), new AdCallback() {
                    @Override
                    public void onOpenSuccess() {
                        Logger.log(TAG, "openUrl success");
                    }

                    @Override
                    public void onOpenFailed(final int errorCode, final String errorMsg) {
                        // Posting to the main looper delivers onAdError on the UI thread whichever
                        // thread reports the failure.
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (adLoadCallback != null) {
                                    adLoadCallback.onAdError(errorCode, errorMsg);
                                }
                            }
                        });
                        Logger.log(TAG, "openUrl failed");
                    }
                });
            }
        });
        // Visibility is only logged; unlike the icon tile, it does not gate the impression.
        Logger.log(TAG, "shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---" + getGlobalVisibleRect(new Rect()) + "---" + getLocalVisibleRect(new Rect()));
        // A placement that PlacementManager already reports as shown gets no tracker mark and no
        // onAdShown from this call.
        if (!PlacementManager.getInstance().isNativeAdShowed(aiadNative.getPlacementId())) {
            Logger.log(TAG, "first    Show");
            AdEventTracker.getInstance().markShown(aiadNative.getPlacementId());
            if (adLoadCallback != null) {
                adLoadCallback.onAdShown();
            }
        }
    }
}
