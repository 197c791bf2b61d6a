/*
 * Stand-in for Play services' LoadingImageView (play-services-base, not served for the support
 * library): an ImageView that records the placeholder resource it shows while no image is loaded,
 * so an image request does not set the same placeholder twice.
 */
package com.google.android.gms.common.images.internal;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public final class LoadingImageView extends ImageView {

    private int loadedNoDataPlaceholderResId;

    public LoadingImageView(Context context) {
        super(context);
    }

    /**
     * Ignored here, whereas the real view records the URI it has loaded.
     */
    public void setLoadedUri(Uri uri) {
    }

    public int getLoadedNoDataPlaceholderResId() {
        return loadedNoDataPlaceholderResId;
    }

    public void setLoadedNoDataPlaceholderResId(int resId) {
        loadedNoDataPlaceholderResId = resId;
    }
}
