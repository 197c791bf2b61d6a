/* Stand-in for Facebook Audience Network's internal ThreadChecker (audience-network-sdk). */
package com.facebook.ads.internal;

import android.os.Looper;

public class ThreadChecker {
    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
