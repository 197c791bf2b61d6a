/*
 * Second bottom-install card for Facebook. It binds the same fields as the first card, adds a
 * social-context line, and applies the colours of BaseBottomInstallView2 once an ad is found.
 */
package com.talvirio.sdk.ads.nativead.ui.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.nativead.ui.BaseBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.NetworkAdBinder;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.AdLoadCallback;

/**
 * Bottom-install card 2 for the placement's current Facebook native ad, in the colours set on it.
 */
public class FacebookBottomInstallView2 extends BaseBottomInstallView2 {

    private final View rootView;

    public FacebookBottomInstallView2(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_install_view_2, this, false);
        rootView.findViewById(R.id.ad_media).setVisibility(GONE);
        addView(rootView);
    }

    public void bindAd(AiadNative aiadNative, AdLoadCallback adLoadCallback) {
        NativeAd ad = PlacementManager.getInstance().refreshFacebookNativeAd(aiadNative.getPlacementId());
        // With no ad, the callback gets error -1 and the card keeps its layout colours.
        if (ad == null) {
            NetworkAdBinder.sourceError(adLoadCallback);
            return;
        }
        // Colours are applied before the texts, and only when the placement has an ad.
        applyColors(rootView);
        NetworkAdBinder.setText(rootView, R.id.ad_headline, ad.getAdHeadline());
        NetworkAdBinder.setText(rootView, R.id.ad_body, ad.getAdBodyText());
        NetworkAdBinder.setText(rootView, R.id.ad_call_to_action, ad.getAdCallToAction());
        // This layout names its sponsored label sponsored_text, while the first card uses
        // sponsored_flag.
        NetworkAdBinder.setText(rootView, R.id.sponsored_text, ad.getSponsoredTranslation());
        // An empty social context hides its line through setText.
        NetworkAdBinder.setText(rootView, R.id.ad_social_context, ad.getAdSocialContext());
        ad.registerViews(rootView, null, null, null);
        // SDK click tracking is limited to the call-to-action button; other taps on the card go
        // only to the registered Facebook ad.
        NetworkAdBinder.report(rootView.findViewById(R.id.ad_call_to_action), aiadNative, adLoadCallback, null);
    }
}
