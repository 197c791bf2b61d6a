/*
 * Stand-in for Play services' WebImage (play-services-base, not served for the support library):
 * an image on the web, its URI and size. Written as a SafeParcelable under ids 1 to 4 (version,
 * URI, width, height); c reads it back.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class WebImage extends AbstractSafeParcelable {

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<WebImage> CREATOR = new c();

    private final int versionCode;
    private final Uri url;
    private final int width;
    private final int height;

    /**
     * Checks nothing here; the real WebImage rejects a null URI or a negative width or height with
     * IllegalArgumentException.
     */
    public WebImage(int versionCode, Uri url, int width, int height) {
        this.versionCode = versionCode;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WebImage)) {
            return false;
        }
        WebImage image = (WebImage) other;
        return url.equals(image.url) && width == image.width && height == image.height;
    }

    @Override
    public int hashCode() {
        return (url.hashCode() * 31 + width) * 31 + height;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, versionCode);
        SafeParcelWriter.writeParcelable(out, 2, url, flags, false);
        SafeParcelWriter.writeInt(out, 3, width);
        SafeParcelWriter.writeInt(out, 4, height);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
