/*
 * Fills the shared bottom-install layout from the placement's Facebook native ad. It sets the
 * headline, body, call to action and sponsored label, and leaves the icon and media untouched.
 * With no ad, the callback gets error -1 instead.
 */
package com.talvirio.sdk.ads.nativead.ui.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.nativead.ui.NetworkAdBinder;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.AdLoadCallback;

/**
 * Bottom-install card for the placement's current Facebook native ad; the ad's own impression and
 * clicks go through registerViews.
 */
public class FacebookBottomInstallView extends FrameLayout {

    private final View rootView;

    public FacebookBottomInstallView(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_install_view, this, false);
        // The AdMob media slot is hidden, so this card shows no media.
        rootView.findViewById(R.id.ad_media).setVisibility(GONE);
        addView(rootView);
    }

    public void bindAd(AiadNative aiadNative, AdLoadCallback adLoadCallback) {
        NativeAd ad = PlacementManager.getInstance().refreshFacebookNativeAd(aiadNative.getPlacementId());
        if (ad == null) {
            NetworkAdBinder.sourceError(adLoadCallback);
            return;
        }
        NetworkAdBinder.setText(rootView, R.id.ad_headline, ad.getAdHeadline());
        NetworkAdBinder.setText(rootView, R.id.ad_body, ad.getAdBodyText());
        NetworkAdBinder.setText(rootView, R.id.ad_call_to_action, ad.getAdCallToAction());
        NetworkAdBinder.setText(rootView, R.id.sponsored_flag, ad.getSponsoredTranslation());
        // The root is registered with the Facebook ad.
        ad.registerViews(rootView, null, null, null);
        // Only the call-to-action button gets the SDK listener, so SDK click tracking counts taps
        // on that button alone. The impression is reported at bind time.
        NetworkAdBinder.report(rootView.findViewById(R.id.ad_call_to_action), aiadNative, adLoadCallback, null);
    }
}
