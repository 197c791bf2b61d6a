/*
 * Inflates the simple feed layout once in the constructor. Each bindAd fills its title,
 * description and icon from the placement's AdMob app-install ad. It then records the impression
 * and routes clicks on the whole row through NetworkAdBinder.
 */
package com.talvirio.sdk.ads.nativead.ui.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.nativead.ui.NetworkAdBinder;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.AdLoadCallback;

/**
 * Icon, title and text row for the placement's current AdMob app-install ad.
 */
public class AdMobSimpleFeedView extends FrameLayout {

    private final View rootView;

    public AdMobSimpleFeedView(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.simple_feed_view, this, false);
        addView(rootView);
    }

    public void bindAd(AiadNative aiadNative, AdLoadCallback adLoadCallback) {
        final NativeAppInstallAd ad = PlacementManager.getInstance().refreshAdmobNativeAd(aiadNative.getPlacementId());
        // With no ad, the callback gets error -1 and the row stays as inflated.
        if (ad == null) {
            NetworkAdBinder.sourceError(adLoadCallback);
            return;
        }
        NetworkAdBinder.setText(rootView, R.id.simpleFeedTitle, ad.getHeadline());
        NetworkAdBinder.setText(rootView, R.id.simpleFeedDesc, ad.getBody());
        // A null icon URL makes setIcon hide the icon view.
        NetworkAdBinder.setIcon(getContext(), rootView, R.id.simpleFeedIconImage, ad.getIcon() == null ? null : String.valueOf(ad.getIcon().getUri()));
        // AdMob's impression is recorded before report fires the SDK's own shown event.
        ad.recordImpression(null);
        NetworkAdBinder.report(rootView, aiadNative, adLoadCallback, new Runnable() {
            @Override
            public void run() {
                ad.performClick(null);
            }
        });
    }
}
