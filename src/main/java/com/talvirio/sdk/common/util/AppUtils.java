/*
 * Small app helpers: reading the app's label, and opening the current ad link of a placement
 * outside the app. openUrl looks up the placement's current NativeAd, resolves its link off the
 * calling thread and starts a view activity for the result.
 */
package com.talvirio.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.utils.RedirectUtils;

public class AppUtils {

    /** Redirects followed before giving up. */
    private static final int DEFAULT_REDIRECT_MAX = 5;

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The null check below turns a missing label into null instead of an exception.
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? null : label.toString();
    }

    /**
     * Opens the link of the placement's current ad. The link's redirects are followed on a worker
     * thread up to a market:// link, then the result is opened with ACTION_VIEW. The callback,
     * which may be null, is called on that worker thread.
     */
    public static void openUrl(final Context context, final String placementId, final AdCallback callback) {
        NativeAd ad = PlacementManager.getInstance().getCurrentNativeAd(placementId);
        final String link = ad == null ? null : ad.getLinkUrl();
        // A null or empty link, or no current ad, fails at once on the calling thread with code -1
        // and "no link".
        if (TextUtils.isEmpty(link)) {
            if (callback != null) {
                callback.onOpenFailed(-1, "no link");
            }
            return;
        }
        // Redirects are resolved on a new thread, so the caller's thread is never blocked by their
        // network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String target = RedirectUtils.getRedirectedUrl(link, DEFAULT_REDIRECT_MAX);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    // Needed because the context need not be an Activity, and Android requires a
                    // new task when an activity is started from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    if (callback != null) {
                        callback.onOpenSuccess();
                    }
                } catch (Throwable t) {
                    Logger.d("AppUtils", "open failed: " + t);
                    if (callback != null) {
                        callback.onOpenFailed(-1, String.valueOf(t.getMessage()));
                    }
                }
            }
        }, "aiad-open-url").start();
    }
}
