/*
 * Native ad layout filled from a template: the template layout API supplies the layout API, then
 * binds this view, the ad and the template together.
 */
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.ApiProvider;
import com.facebook.ads.internal.AdTemplate;
import com.facebook.ads.internal.TemplateLayoutApi;

public class MediumRectTemplateLayout extends NativeAdLayout {

    public MediumRectTemplateLayout(Context context,
                                    NativeAd nativeAd,
                                    AdTemplate adTemplate) {
        // Passing false skips the base class creating its own layout API, leaving the template's
        // one to be attached next.
        super(context, false);

        TemplateLayoutApi templateLayoutApi = ApiProvider.getInstance(context).getTemplateLayoutApi();
        super.attachLayoutApi(templateLayoutApi.getNativeAdLayoutApi());
        templateLayoutApi.bindTemplate(this, this.getAdComponentViewParentApi(),
                context, nativeAd, adTemplate);
    }
}
