/*
 * Stand-in for Play services' ImageManager (play-services-base, not served for the support
 * library). This tree only uses its listener, a: told of each drawable an image request shows,
 * with whether it is the requested image (true) or a placeholder (false).
 */
package com.google.android.gms.common.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ImageManager {

    /**
     * Cannot be created here, unlike the real create(Context).
     */
    private ImageManager() {
    }

    public interface a {
        void a(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }
}
