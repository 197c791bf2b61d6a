/*
 * Stand-in for Play services' drawable cache (play-services-base, not served for the support
 * library; images.internal.d in this tree): keeps the most recently used resource drawables under
 * their resource id and flags (key d.a).
 */
package com.google.android.gms.common.images.internal;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class d {

    private final LruCache<a, Drawable> cache;

    public d(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public Drawable a(a key) {
        return cache.get(key);
    }

    public Drawable a(a key, Drawable drawable) {
        return cache.put(key, drawable);
    }

    public static final class a {
        private final int resId;
        private final int flags;

        public a(int resId, int flags) {
            this.resId = resId;
            this.flags = flags;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a && resId == ((a) other).resId && flags == ((a) other).flags;
        }

        @Override
        public int hashCode() {
            return resId * 31 + flags;
        }
    }
}
