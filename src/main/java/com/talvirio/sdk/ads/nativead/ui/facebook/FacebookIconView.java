/*
 * Builds a vertical tile that holds only a one-line title and binds it to the placement's Facebook
 * native ad. It uses the margin, colour and text-size fields of BaseNativeIconView, which are read
 * at bind time.
 */
package com.talvirio.sdk.ads.nativead.ui.facebook;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.NetworkAdBinder;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.AdLoadCallback;

/**
 * Title tile for the placement's current Facebook native ad, styled like the in-house icon tile.
 */
public class FacebookIconView extends BaseNativeIconView {

    private TextView titleText;

    public FacebookIconView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        titleText = new TextView(getContext());
        titleText.setSingleLine();
        addView(titleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindAd(AiadNative aiadNative, AdLoadCallback adLoadCallback) {
        NativeAd ad = PlacementManager.getInstance().refreshFacebookNativeAd(aiadNative.getPlacementId());
        if (ad == null) {
            NetworkAdBinder.sourceError(adLoadCallback);
            return;
        }
        // Here the inherited margins become the tile's own padding, each cast to int.
        setPadding((int) leftMargin, (int) topMargin, (int) rightMargin, (int) bottomMargin);
        setBackgroundColor(backgroundColor);
        titleText.setTextColor(titleColor);
        titleText.setTextSize(titleSize);
        titleText.setText(ad.getAdHeadline());
        // The whole tile is registered with the Facebook ad.
        ad.registerViews(this, null, null, null);
        // The SDK listener sits on the title only, so SDK click tracking counts taps on the text.
        NetworkAdBinder.report(titleText, aiadNative, adLoadCallback, null);
    }
}
