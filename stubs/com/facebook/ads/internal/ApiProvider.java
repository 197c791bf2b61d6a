/*
 * Stand-in for Facebook Audience Network's internal ApiProvider (audience-network-sdk): the factory
 * of the internal APIs behind the public ad and view classes.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;
import java.util.List;

public class ApiProvider {

    private static ApiProvider instance;

    public static synchronized ApiProvider getInstance(Context context) {
        return getInstance();
    }

    public static synchronized ApiProvider getInstance() {
        if (instance == null) {
            instance = new ApiProvider();
        }
        return instance;
    }

    public NativeAdBaseApi createNativeAdBaseApi(NativeAdBase ad, String placementId) {
        return new NativeAdBaseApi(ad, placementId, null);
    }

    public NativeAdApi createNativeAdApi(NativeAd nativeAd, NativeAdBaseApi baseApi) {
        return new NativeAdApi(nativeAd);
    }

    public MediaViewApi createMediaViewApi(Context context, MediaView mediaView, ChildBringToFrontListener listener) {
        return new MediaViewApi(mediaView, listener);
    }

    public TemplateLayoutApi getTemplateLayoutApi() {
        return new TemplateLayoutApi();
    }

    public NativeAdLayoutApi createNativeAdLayoutApi() {
        return new NativeAdLayoutApi();
    }

    public AttributesApi createAttributesApi() {
        return new AttributesApi();
    }

    public BannerSizeSpec createSizeSpec(int value) {
        return new BannerSizeSpec(value);
    }

    /**
     * Lays out the ad's headline, body and call to action in a view of the given height (dp) and
     * registers it for the ad's impression and clicks.
     */
    public View renderAd(Context context, NativeAdBase ad, int heightDp) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setMinimumHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        List<View> clickables = new ArrayList<>();
        for (String text : new String[]{ad.getAdHeadline(), ad.getAdBodyText(), ad.getAdCallToAction()}) {
            TextView textView = new TextView(context);
            textView.setText(text);
            view.addView(textView);
            clickables.add(textView);
        }
        new NativeAdApi(ad).registerViews(view, null, null, clickables);
        return view;
    }
}
