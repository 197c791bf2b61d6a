/*
 * Root view of a native ad whose width limits are forwarded to a layout API. The API is either
 * created and bound here, or supplied later through attachLayoutApi when a subclass passes false.
 */
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.ApiProvider;
import com.facebook.ads.internal.NativeAdLayoutApi;
import com.facebook.ads.internal.NativeAdLayoutBase;

/**
 * Root layout for a native ad.
 */
public class NativeAdLayout extends NativeAdLayoutBase {

    private NativeAdLayoutApi layoutApi;

    protected NativeAdLayout(Context context, boolean initLayoutApi) {
        super(context);
        if (initLayoutApi) {
            initLayoutApi(context);
        }
    }

    private void initLayoutApi(Context context) {
        this.layoutApi = ApiProvider.getInstance(context).createNativeAdLayoutApi();
        super.attachLayoutApi(layoutApi);
        this.layoutApi.bindLayout(this, this.getAdComponentViewParentApi());
    }

    /**
     * Gives the base class the API's inner layout API, while this class keeps the outer one that
     * getNativeAdLayoutApi and the width setters use.
     */
    protected void attachLayoutApi(NativeAdLayoutApi layoutApi) {
        super.attachLayoutApi(layoutApi.getNativeAdLayoutApi());
        this.layoutApi = layoutApi;
    }

    public NativeAdLayoutApi getNativeAdLayoutApi() {
        return layoutApi;
    }

    public void setMaxWidth(int maxWidth) {
        layoutApi.setMaxWidth(maxWidth);
    }

    public void setMinWidth(int minWidth) {
        layoutApi.setMinWidth(minWidth);
    }
}
