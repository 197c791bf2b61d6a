/*
 * Shows one native ad as a bottom install card. The constructors inflate a fixed layout and cache
 * its child views. bindAd then fills the text, loads the banner image and a rounded icon through
 * GlideUtils, and wires click handling. A tap on the headline, body, image container, icon or
 * call-to-action goes through the inner ClickListener, which reports the click to the callback and
 * AdEventTracker, then asks AppUtils.openUrl to open the placement. bindAd must run after
 * construction, and it reports an impression on every call without checking earlier impressions or
 * whether the card is on screen.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.AdEventTracker;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.ads.nativead.ui.admob.RatioAdmobMediaView;
import com.talvirio.sdk.common.util.AppUtils;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.utils.CropRoundedTransformation;
import com.talvirio.sdk.utils.GlideUtils;
import com.bumptech.glide.request.RequestOptions;

public class NoxNativeBottomInstallView extends FrameLayout {
    private static final String TAG = "NoxNativeBottomInstallView";

    /**
     * Kept from the constructor because the Glide loads, openUrl and the main-looper Handler in
     * the click path all need it.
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

    public NoxNativeBottomInstallView(@NonNull Context context) {
        this(context, null);
    }

    public NoxNativeBottomInstallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here with null attributes and style 0, so initViews runs
     * exactly once per instance.
     */
    public NoxNativeBottomInstallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot false so the call returns the layout's own root; the lookups
        // below search it before it is added to this frame by hand.
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_install_view, this, false);

        adContainer = rootView.findViewById(R.id.ad_view_container);
        adContainer.setRatio(1.91f);
        iconImage = rootView.findViewById(R.id.ad_app_icon);
        headlineText = rootView.findViewById(R.id.ad_headline);
        bodyText = rootView.findViewById(R.id.ad_body);
        callToActionText = rootView.findViewById(R.id.ad_call_to_action);
        sponsoredFlag = rootView.findViewById(R.id.sponsored_flag);
        // The sponsored flag is forced visible and the media view hidden whatever the layout file
        // says, so bindAd shows artwork only through the image container.
        sponsoredFlag.setVisibility(VISIBLE);
        mediaView = rootView.findViewById(R.id.ad_media);
        mediaView.setVisibility(GONE);
        // Clearing children first leaves the inflated layout as the single child of this frame.
        removeAllViews();
        addView(rootView);
    }

    /**
     * Fills the card from aiadNative, which must be non-null because its getters are called
     * without a check; adLoadCallback may be null. Calling it again rebinds the same views and
     * replaces every click listener.
     */
    public void bindAd(final AiadNative aiadNative, final AdLoadCallback adLoadCallback) {

        // Title and description are set even when empty or null, so a rebind always overwrites the
        // previous ad's text.
        headlineText.setText(aiadNative.getTitle());
        bodyText.setText(aiadNative.getDesc());

        String imageUrl = aiadNative.getImageUrl();
        String iconUrl = aiadNative.getIconUrl();

        adContainer.setVisibility(VISIBLE);
        // Looked up on this view after the layout is attached; hiding this second media slot
        // leaves the image container as the only artwork shown.
        findViewById(R.id.ad_facebook_media).setVisibility(GONE);
        GlideUtils.getInstance(context)
                .setUrl(imageUrl).setOptions(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                .into(adContainer.getRatioImageView());

        Logger.log(TAG, "iconUrl--->" + iconUrl + "---imageUrl--->" + imageUrl);
        // An empty or null iconUrl hides the icon, so an earlier ad's icon does not stay visible.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconImage.setVisibility(VISIBLE);
            GlideUtils.getInstance(context)
                    .setUrl(iconUrl).setOptions(RequestOptions.bitmapTransform(new CropRoundedTransformation(context)))
                    .into(iconImage);
        } else {
            iconImage.setVisibility(GONE);
        }

        // Each view gets its own listener instance, but all hold the same ad and callback, so a
        // tap on any of them behaves the same.
        headlineText.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));
        bodyText.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));
        adContainer.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));
        iconImage.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));
        callToActionText.setOnClickListener(new ClickListener(aiadNative, adLoadCallback));

        // Visibility state is only logged here; it does not gate the impression below.
        Logger.log(TAG, "shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---" + getGlobalVisibleRect(new Rect()) + "---" + getLocalVisibleRect(new Rect()));

        Logger.log(TAG, "first " + "   Show");
        // The impression is recorded with the tracker before the callback hears onAdShown.
        AdEventTracker.getInstance().markShown(aiadNative.getPlacementId());
        if (adLoadCallback != null) {
            adLoadCallback.onAdShown();
        }
    }

    /**
     * Holds the ad and callback passed at bind time for use when a tap arrives.
     */
    private class ClickListener implements OnClickListener {
        AiadNative nativeAd;
        AdLoadCallback listener;

        public ClickListener(AiadNative nativeAd, AdLoadCallback listener) {
            this.nativeAd = nativeAd;
            this.listener = listener;
        }

        /**
         * Order on tap: the callback hears onAdClicked first, then the tracker records the click,
         * then the open request is made, so the click is reported even if opening fails.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdClicked();
            }
            AdEventTracker.getInstance().trackClick(nativeAd.getPlacementId());

            // The placement id is what openUrl receives, not the image or icon URL.
            AppUtils.openUrl(context, nativeAd.getPlacementId(), new AdCallback() {
                @Override
                public void onOpenSuccess() {
                    Logger.log(TAG, "openUrl success");
                }

                @Override
                public void onOpenFailed(final int errorCode, final String errorMsg) {
                    // Posting to the main looper delivers onAdError on the UI thread whichever
                    // thread reports the failure; success only logs.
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
