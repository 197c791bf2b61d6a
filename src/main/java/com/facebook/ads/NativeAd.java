package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.AdDataModel;
import com.facebook.ads.internal.ApiProvider;
import com.facebook.ads.internal.NativeAdApi;
import com.facebook.ads.internal.ThreadChecker;

import java.util.List;

/**
 * Native ad whose views are registered by the app.
 */
@UiThread
public class NativeAd extends NativeAdBase {

    private NativeAdApi adApi;

    /**
     * The context is used only to reach ApiProvider and is not stored here.
     */
    public NativeAd(final Context context, final AdDataModel adDataModel) {
        super(adDataModel);
        // This uses the inherited nativeAdBaseApi, so it must run after super(adDataModel).
        adApi = ApiProvider.getInstance(context).createNativeAdApi(this, nativeAdBaseApi);
    }

    public NativeAd(final Context context, final String placementId) {
        super(context, placementId);
        adApi = ApiProvider.getInstance(context).createNativeAdApi(this, nativeAdBaseApi);
    }

    /**
     * Registers the views used to render this ad.
     *
     * @param view                  {@link View} presenting this ad.
     * @param mediaView             {@link MediaView} for rendering the media.
     * @param iconView              {@link ImageView} for rendering ad icon. This can be null.
     * @param clickableViews        list of additional {@link View}'s. This can be null.
     */
    public void registerViews(View view,
                              MediaView mediaView,
                              @Nullable ImageView iconView,
                              @Nullable List<View> clickableViews) {
        // The calling thread is checked before any view is passed on.
        ThreadChecker.check();
        adApi.registerViews(view, mediaView, iconView, clickableViews);
    }

    /**
     * Returns the internal API object itself, not a copy made here.
     */
    public NativeAdApi getAdApi() {
        return adApi;
    }

    public AdCreativeType getAdCreativeType() {
        return adApi.getAdCreativeType();
    }

    public enum AdCreativeType {
        IMAGE,
        VIDEO,
        CAROUSEL,
        UNKNOWN
    }
}
