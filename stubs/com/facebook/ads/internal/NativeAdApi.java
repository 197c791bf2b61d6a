/*
 * Stand-in for Facebook Audience Network's internal NativeAdApi (audience-network-sdk). Registering
 * views reports an impression (on the main looper) and makes the views report
 * clicks to the ad's listener.
 */
package com.facebook.ads.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdApi {

    private final NativeAdBase ad;

    public NativeAdApi(NativeAdBase ad) {
        this.ad = ad;
    }

    public void registerViews(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        List<View> clickables = new ArrayList<>();
        if (clickableViews != null) {
            clickables.addAll(clickableViews);
        } else {
            clickables.add(view);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdListener listener = ad.getAdListener();
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        };
        for (View clickable : clickables) {
            clickable.setOnClickListener(click);
        }
        // The impression is posted as soon as the views are registered, whether or not they ever
        // appear on screen; the SDK logs it only once the ad is visible.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                NativeAdListener listener = ad.getAdListener();
                if (listener != null) {
                    listener.onLoggingImpression(ad);
                }
            }
        });
    }

    public NativeAd.AdCreativeType getAdCreativeType() {
        return NativeAd.AdCreativeType.UNKNOWN;
    }
}
