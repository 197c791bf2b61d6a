/* Stand-in for Google Mobile Ads' formats.NativeAd (play-services-ads, not served for the support library). */
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Uri getUri();
    }

    public abstract static class AdChoicesInfo {
    }
}
