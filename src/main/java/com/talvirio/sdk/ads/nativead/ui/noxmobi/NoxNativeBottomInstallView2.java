/*
 * Shows one native ad as a styled bottom install card built on BaseBottomInstallView2, whose
 * inherited color fields tint the card when they are set. The constructors inflate the layout,
 * cache its views, and hide the sponsored text, social context and rating star. bindAd fills the
 * text, applies the colors, loads the banner image and a rounded icon through GlideUtils, and
 * wires one click path. A tap on the headline, body, image container, icon or call-to-action runs
 * the inner ClickListener, which informs the callback and AdEventTracker and then calls
 * AppUtils.openUrl for the placement. Each bindAd call reports an impression without checking
 * earlier ones or visibility.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.AdEventTracker;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.ads.nativead.ui.BaseBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.ads.nativead.ui.admob.RatioAdmobMediaView;
import com.talvirio.sdk.common.util.AppUtils;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.utils.CropRoundedTransformation;
import com.talvirio.sdk.utils.GlideUtils;
import com.bumptech.glide.request.RequestOptions;

public class NoxNativeBottomInstallView2 extends BaseBottomInstallView2 {
    private static final String TAG = "NoxNativeBottomInstallView2";

    /**
     * Needed later by GlideUtils, openUrl and the main-looper Handler in the click path.
     */
    private Context context;
    private View rootView;
    private RatioViewContainerView adContainer;
    private RatioAdmobMediaView mediaView;
    private ImageView iconImage;
    private TextView headlineText;
    private TextView bodyText;
    private TextView callToActionText;
    private TextView sponsoredFlag;
    private TextView sponsoredText;
    private TextView socialContextText;
    private BannerRatingBar ratingBar;

    public NoxNativeBottomInstallView2(@NonNull Context context) {
        this(context, null);
    }

    public NoxNativeBottomInstallView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and style 0, so initViews runs
     * once per instance.
     */
    public NoxNativeBottomInstallView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews() {
        // Inflated unattached so the returned view is the layout root that the lookups below
        // search.
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_install_view_2, this, false);

        adContainer = rootView.findViewById(R.id.ad_view_container);
        adContainer.setRatio(1.91f);
        iconImage = rootView.findViewById(R.id.ad_app_icon);
        headlineText = rootView.findViewById(R.id.ad_headline);
        bodyText = rootView.findViewById(R.id.ad_body);
        callToActionText = rootView.findViewById(R.id.ad_call_to_action);
        sponsoredFlag = rootView.findViewById(R.id.sponsored_flag);
        // The sponsored flag is forced visible and the media view hidden regardless of the layout
        // file's defaults.
        sponsoredFlag.setVisibility(VISIBLE);
        mediaView = rootView.findViewById(R.id.ad_media);
        mediaView.setVisibility(GONE);

        // These three views are hidden by id at build time, and nothing in bindAd shows them
        // again.
        rootView.findViewById(R.id.sponsored_text).setVisibility(GONE);
        rootView.findViewById(R.id.ad_social_context).setVisibility(GONE);
        rootView.findViewById(R.id.ad_rating_star).setVisibility(GONE);

        // Clearing first makes the inflated layout this view's only child.
        removeAllViews();
        addView(rootView);
    }

    /**
     * aiadNative must be non-null, since its getters run unchecked; adLoadCallback may be null. A
     * rebind reuses the same views and replaces the click listeners.
     */
    public void bindAd(final AiadNative aiadNative, final AdLoadCallback adLoadCallback) {

        // An empty title leaves the headline untouched, so it keeps the layout's text or the
        // previous ad's headline.
        if (!TextUtils.isEmpty(aiadNative.getTitle())) {
            headlineText.setText(aiadNative.getTitle());
        }

        // The body is only ever made visible here, never hidden; with an empty description it
        // keeps its earlier text and visibility.
        if (!TextUtils.isEmpty(aiadNative.getDesc())) {
            bodyText.setText(aiadNative.getDesc());
            bodyText.setVisibility(VISIBLE);
        }

        RelativeLayout bottomInstallRoot = rootView.findViewById(R.id.ad_bottom_install_root);
        // A value of 0 means unset and keeps the layout's background. Because of this, a fully
        // transparent color, whose int value is also 0, cannot be applied through this field.
        if (bottomInstallViewBgColor != 0) {
            bottomInstallRoot.setBackgroundColor(bottomInstallViewBgColor);
        }

        if (callToActionBgColor != 0) {
            // A new drawable is built on every bind with the chosen color and a 30 px corner
            // radius, and it replaces the button's background.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            drawable.setCornerRadius(30);
            callToActionText.setBackgroundDrawable(drawable);
        }

        // Same rule as the colors above: 0 keeps the layout's text color.
        if (callToActionTextColor != 0) {
            callToActionText.setTextColor(callToActionTextColor);
        }
        Log.e("NoxNativeBottom", "show aiadNative===desc:" + aiadNative.getDesc());

        String imageUrl = aiadNative.getImageUrl();
        String iconUrl = aiadNative.getIconUrl();

        adContainer.setVisibility(VISIBLE);
        // Hiding this second media slot leaves the image container as the only artwork shown.
        findViewById(R.id.ad_facebook_media).setVisibility(GONE);
        GlideUtils.getInstance(context)
                .setUrl(imageUrl).setOptions(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                .into(adContainer.getRatioImageView());

        Logger.log(TAG, "iconUrl--->" + iconUrl + "---imageUrl--->" + imageUrl);
        // An empty or null iconUrl hides the icon so a previous ad's icon does not linger.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconImage.setVisibility(VISIBLE);
            GlideUtils.getInstance(context)
                    .setUrl(iconUrl).setOptions(RequestOptions.bitmapTransform(new CropRoundedTransformation(context)))
                    .into(iconImage);
        } else {
            iconImage.setVisibility(GONE);
        }

        // Separate listener instances share one ad and callback, so every tappable part reports
        // and opens the same placement.
        headlineText.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));
        bodyText.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));
        adContainer.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));
        iconImage.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));
        callToActionText.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));

        // Visibility is only logged; it does not decide whether the impression below is sent.
        Logger.log(TAG, "shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---" + getGlobalVisibleRect(new Rect()) + "---" + getLocalVisibleRect(new Rect()));

        Logger.log(TAG, "first " + "   Show");
        // The tracker records the impression before the callback hears onAdShown.
        AdEventTracker.getInstance().markShown(aiadNative.getPlacementId());
        if (adLoadCallback != null) {
            adLoadCallback.onAdShown();
        }
    }

    /**
     * Keeps the ad and callback from the bind that created it.
     */
    private class ClickListener implements OnClickListener {
        AiadNative nativeAd;
        AdLoadCallback listener;

        public ClickListener(AiadNative nativeAd, AdLoadCallback listener) {
            this.nativeAd = nativeAd;
            this.listener = listener;
        }

        /**
         * The callback's onAdClicked comes first, then the tracker click, then the open request,
         * so the click is counted even if opening fails.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdClicked();
            }
            AdEventTracker.getInstance().trackClick(nativeAd.getPlacementId());

            // openUrl receives the placement id rather than either image URL.
            AppUtils.openUrl(context, nativeAd.getPlacementId(), new AdCallback() {
                @Override
                public void onOpenSuccess() {
                    Logger.log(TAG, "openUrl success");
                }

                @Override
                public void onOpenFailed(final int errorCode, final String errorMsg) {
                    // The error is posted to the main looper so onAdError runs on the UI thread
                    // whichever thread reports the failure.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdError(errorCode, errorMsg);
                            }
                        }
                    });

                    Logger.log(TAG, "openUrl failed");
                }
            });
        }
    }
}
