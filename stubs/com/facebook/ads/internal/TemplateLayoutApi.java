/* Stand-in for Facebook Audience Network's internal TemplateLayoutApi (audience-network-sdk): fills a template layout with the rendered ad. */
package com.facebook.ads.internal;

import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeAd;

public class TemplateLayoutApi {

    private final NativeAdLayoutApi layoutApi = new NativeAdLayoutApi();

    public NativeAdLayoutApi getNativeAdLayoutApi() {
        return layoutApi;
    }

    public void bindTemplate(View layout, AdComponentViewParentApi parentApi, Context context, NativeAd nativeAd, AdTemplate template) {
        layoutApi.bindLayout(layout, parentApi);
        parentApi.addComponent(ApiProvider.getInstance(context).renderAd(context, nativeAd, 250));
    }
}
