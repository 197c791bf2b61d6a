package com.talvirio.sdk.ads.nativead.ui.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.nativead.ui.BaseBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.NetworkAdBinder;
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
        final NativeAppInstallAd ad = PlacementManager.getInstance().refreshAdmobNativeAd(aiadNative.getPlacementId());
        if (ad == null) {
            NetworkAdBinder.sourceError(adLoadCallback);
            return;
        }
        if (bottomInstallViewBgColor != 0) {
            rootView.findViewById(R.id.ad_bottom_install_root).setBackgroundColor(bottomInstallViewBgColor);
        }
        TextView callToAction = rootView.findViewById(R.id.ad_call_to_action);
        if (callToActionBgColor != 0) {
            callToAction.setBackgroundColor(callToActionBgColor);
        }
        if (callToActionTextColor != 0) {
            callToAction.setTextColor(callToActionTextColor);
        }
        NetworkAdBinder.setText(rootView, R.id.ad_headline, ad.getHeadline());
        NetworkAdBinder.setText(rootView, R.id.ad_body, ad.getBody());
        NetworkAdBinder.setText(rootView, R.id.ad_call_to_action, ad.getCallToAction());
        NetworkAdBinder.setIcon(getContext(), rootView, R.id.ad_app_icon, ad.getIcon() == null ? null : String.valueOf(ad.getIcon().getUri()));
        ad.recordImpression(null);
        NetworkAdBinder.report(rootView, aiadNative, adLoadCallback, new Runnable() {
            @Override
            public void run() {
                ad.performClick(null);
            }
        });
    }
}
