/*
 * Second bottom-install card for AdMob. It inflates its own layout, hides the layout's Facebook
 * media slot, and reuses AdMobBottomInstallView.bind to fill it.
 */
package com.talvirio.sdk.ads.nativead.ui.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.nativead.ui.BaseBottomInstallView2;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.AdLoadCallback;

/**
 * Bottom-install card 2 for the placement's current AdMob app-install ad, in the colours set on it.
 */
public class AdMobBottomInstallView2 extends BaseBottomInstallView2 {

    private final View rootView;

    public AdMobBottomInstallView2(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_install_view_2, this, false);
        rootView.findViewById(R.id.ad_facebook_media).setVisibility(GONE);
        addView(rootView);
    }

    public void bindAd(AiadNative aiadNative, AdLoadCallback adLoadCallback) {
        if (AdMobBottomInstallView.bind(rootView, aiadNative, adLoadCallback)) {
            // Colours are applied only after a successful bind. When the placement has no ad,
            // sourceError has already reported it and the card keeps its layout defaults.
            applyColors(rootView);
        }
    }
}
