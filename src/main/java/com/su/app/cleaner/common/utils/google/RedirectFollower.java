/*
 * Follows HTTP redirects one hop at a time to find the URL a link finally lands on.
 * followRedirects loops over getRedirectLocation, which sends one request with automatic following
 * turned off and returns the Location header, made absolute when it starts with "/". Each lookup
 * runs on a new single-thread executor while the caller waits for its result, so the whole call
 * blocks the caller.
 */
package com.su.app.cleaner.common.utils.google;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

public class RedirectFollower {

    /**
     * 获取最终跳转地址
     *
     * @param url      跳转地址
     * @param maxCount 最大跳转次数
     */
    public static String followRedirects(String url, int maxCount) throws MaxRedirectException, IOException, ExecutionException, InterruptedException {
        if (url != null && !url.equals("")) {
            int count = 0;
            String last_url = url;
            String new_url = resolveLocationAsync(url);
            while (!last_url.equals(new_url)) {
                if (new_url == null || new_url.equals("") || new_url.startsWith("market://")) {
                    return new_url;
                }
                last_url = new_url;
                new_url = resolveLocationAsync(new_url);
                count++;
                // A maxCount of zero or less means there is no hop limit. With maxCount 5, the
                // fifth pass through the loop throws even if its lookup just returned an unchanged
                // URL, because the limit is tested before the while condition.
                if (maxCount <= 0) {
                    continue;
                }
                if (count >= maxCount) {
                    throw new MaxRedirectException("max redirect times exceed");
                }
            }
            return new_url;
        }

        return url;
    }


    private static String resolveLocationAsync(final String url) throws ExecutionException, InterruptedException {
        Callable<String> task = new Callable<String>() {
            @Override
            public String call() throws Exception {
                return resolve();
            }

            public String resolve() throws Exception {
                return getRedirectLocation(url);
            }
        };
        // Blocks until the lookup finishes; an IOException raised inside it reaches the caller
        // wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    private static String getRedirectLocation(String url) throws IOException {
        URL base = null;

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Following is off so that the 3xx response's own Location header can be read;
        // getHeaderField is what sends the request.
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(1000);
        String location = conn.getHeaderField("Location");

        // Returning the input URL tells followRedirects that the chain has ended.
        if (location == null || location.equals("")) {
            return url;
        }
        if (location.startsWith("market://")) {
            return location;
        }

        if (location.startsWith("/")) {
            base = new URL(url);
            String protocol = base.getProtocol();
            int port = base.getPort();
            String baseUrl = protocol + "://" + base.getHost();
            if (port > 0 && port != 80) {
                baseUrl = baseUrl + ":" + port;
            }
            location = baseUrl + location;
        }
        return location;
    }

}
