/*
 * A frame that holds the bottom-install layout for AdMob. bindAd delegates to a static bind, which
 * the card-2 view also calls with its own layout. bind gets the placement's AdMob app-install ad
 * from PlacementManager and fills the headline, body, call to action and icon. It then records the
 * impression and routes clicks through NetworkAdBinder.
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
 * Bottom-install card for the placement's current AdMob app-install ad.
 */
public class AdMobBottomInstallView extends FrameLayout {

    private final View rootView;

    public AdMobBottomInstallView(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_install_view, this, false);
        // The shared layout also holds a Facebook media slot, which this view hides.
        rootView.findViewById(R.id.ad_facebook_media).setVisibility(GONE);
        addView(rootView);
    }

    public void bindAd(AiadNative aiadNative, AdLoadCallback adLoadCallback) {
        bind(rootView, aiadNative, adLoadCallback);
    }

    /** Fills a bottom-install layout with the placement's current AdMob ad; false when it has none. */
    static boolean bind(View rootView, AiadNative aiadNative, AdLoadCallback adLoadCallback) {
        final NativeAppInstallAd ad = PlacementManager.getInstance().refreshAdmobNativeAd(aiadNative.getPlacementId());
        // With no ad, the callback gets error -1 and the layout stays as inflated.
        if (ad == null) {
            NetworkAdBinder.sourceError(adLoadCallback);
            return false;
        }
        NetworkAdBinder.setText(rootView, R.id.ad_headline, ad.getHeadline());
        NetworkAdBinder.setText(rootView, R.id.ad_body, ad.getBody());
        NetworkAdBinder.setText(rootView, R.id.ad_call_to_action, ad.getCallToAction());
        // A missing icon passes null, which makes setIcon hide the icon view.
        NetworkAdBinder.setIcon(rootView.getContext(), rootView, R.id.ad_app_icon, ad.getIcon() == null ? null : String.valueOf(ad.getIcon().getUri()));
        // The impression is recorded with AdMob first, before report fires the SDK's own shown
        // event.
        ad.recordImpression(null);
        // The whole root is the click target, and a click ends in AdMob's performClick.
        NetworkAdBinder.report(rootView, aiadNative, adLoadCallback, new Runnable() {
            @Override
            public void run() {
                ad.performClick(null);
            }
        });
        // True tells the caller the views were filled, so card 2 applies its colours only in that
        // case.
        return true;
    }
}
