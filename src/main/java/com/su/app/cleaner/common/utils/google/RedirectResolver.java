/*
 * Resolves a link's final redirect target on the AsyncTask thread pool and reports the outcome to
 * a RedirectListener on that pool thread. Each reported outcome calls one result method and then
 * onComplete. A null listener is accepted, in which case the work runs and nothing is reported.
 */
package com.su.app.cleaner.common.utils.google;

import android.os.AsyncTask;
import android.text.TextUtils;

public class RedirectResolver {

    public static void resolveAsync(final String url, final RedirectListener listener) {

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Allows at most 5 redirect hops and 5000 ms in total.
                resolveUrl(url, listener, 5, 5000);
            }
        });
    }


    private static void resolveUrl(String url, RedirectListener listener, int maxRedirects, int timeout) {
        try {
            long startTime = System.currentTimeMillis();
            String finalUrl = RedirectFollower.followRedirects(url, maxRedirects);
            // If resolution took longer than the timeout, the result is dropped and no listener
            // method is called, not even onComplete.
            if (System.currentTimeMillis() - startTime > timeout) return;
            if (isInvalidUrl(finalUrl)) {
                if (listener != null) {
                    listener.onResult(RedirectListener.CODE_INVALID, finalUrl);
                    listener.onComplete();
                }
                return;
            }
            if (finalUrl.startsWith("market://")) {
                if (listener != null) {
                    listener.onMarketUrl(finalUrl);
                    listener.onComplete();
                }
                return;
            }
            if (listener != null) {
                listener.onResult(RedirectListener.CODE_URL, finalUrl);
                listener.onComplete();
            }
        } catch (MaxRedirectException e) {
            e.printStackTrace();
            if (listener != null) {
                // Both failure paths report the original input URL, not the partly followed one.
                listener.onResult(RedirectListener.CODE_MAX_REDIRECT, url);
                listener.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(RedirectListener.CODE_ERROR, url);
                listener.onComplete();
            }

        }
    }


    private static boolean isInvalidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        int index = url.indexOf("?");
        if (index > 0) {
            url = url.substring(0, index);
        }
        return url.trim().contains("404.html") || url.trim().contains("505.html");
    }
}
