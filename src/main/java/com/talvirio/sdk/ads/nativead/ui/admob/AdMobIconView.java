/*
 * Builds a vertical tile in code from a square, rounded icon and a one-line title. On bindAd it
 * fills them from the placement's AdMob app-install ad. Size, margins, colours and text size come
 * from fields inherited from BaseNativeIconView and are read at bind time, so they must be set
 * before bindAd. The whole tile is the click target.
 */
package com.talvirio.sdk.ads.nativead.ui.admob;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.NetworkAdBinder;
import com.talvirio.sdk.ads.nativead.ui.SquareRoundImageView;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.utils.GlideUtils;

/**
 * Icon-over-title tile for the placement's current AdMob app-install ad, styled like the in-house
 * icon tile.
 */
public class AdMobIconView extends BaseNativeIconView {

    private ImageView iconImage;
    private TextView titleText;

    public AdMobIconView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        iconImage = new SquareRoundImageView(getContext());
        titleText = new TextView(getContext());
        titleText.setSingleLine();
        // MATCH_PARENT width, together with SquareRoundImageView, makes the icon as wide as the
        // tile and just as tall.
        addView(iconImage, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(titleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindAd(AiadNative aiadNative, AdLoadCallback adLoadCallback) {
        final NativeAppInstallAd ad = PlacementManager.getInstance().refreshAdmobNativeAd(aiadNative.getPlacementId());
        // With no ad, the callback gets error -1 and no style is applied.
        if (ad == null) {
            NetworkAdBinder.sourceError(adLoadCallback);
            return;
        }
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
        // Each margin is cast to int, which drops the fraction; for example, 8.7 becomes 8.
        iconParams.setMargins((int) leftMargin, (int) topMargin, (int) rightMargin, (int) bottomMargin);
        // A width of zero or less keeps MATCH_PARENT; for example, iconWidth 120 gives an icon 120
        // px wide and 120 px tall.
        if (iconWidth > 0) {
            iconParams.width = (int) iconWidth;
        }
        // setLayoutParams requests a new layout, so the changed margins and width take effect.
        iconImage.setLayoutParams(iconParams);
        ((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = (int) innerViewPadding;
        setBackgroundColor(backgroundColor);
        titleText.setTextColor(titleColor);
        titleText.setTextSize(titleSize);
        titleText.setText(ad.getHeadline());
        // Without an icon, no image load starts and no placeholder is set, so the image view keeps
        // whatever it showed before.
        if (ad.getIcon() != null) {
            GlideUtils.getInstance(getContext()).setUrl(String.valueOf(ad.getIcon().getUri())).into(iconImage);
        }
        ad.recordImpression(null);
        // A click anywhere on the tile goes to the callback, then tracking, then AdMob's
        // performClick.
        NetworkAdBinder.report(this, aiadNative, adLoadCallback, new Runnable() {
            @Override
            public void run() {
                ad.performClick(null);
            }
        });
    }
}
