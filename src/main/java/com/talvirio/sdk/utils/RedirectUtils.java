package com.talvirio.sdk.utils;

import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.core.exception.SdkException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RedirectUtils {
    public RedirectUtils() {
    }

    public static String getRedirectedUrl(String sUrl, int retryLimit) {
        String newUrl = sUrl;

        // Null or empty input comes back unchanged without any network call.
        if (sUrl == null) {
            return newUrl;
        } else if (sUrl.equals("")) {
            return newUrl;
        } else {
            newUrl = resolveInBackground(newUrl);

            Logger.d("RedirectUtils", "NewUrl=" + newUrl);
            int redirectCount = 0;

            // A hop with no Location header returns its own input, which makes the two strings
            // equal and ends the loop.
            while (!sUrl.equals(newUrl)) {
                if (newUrl == null || newUrl.equals("") || newUrl.startsWith("market://")) {
                    break;
                }

                sUrl = newUrl;
                newUrl = resolveInBackground(newUrl);
                Logger.d("RedirectUtils", "NewUrl=" + newUrl);
                ++redirectCount;
                // A retryLimit of zero or less means no limit. The check runs right after each
                // in-loop resolve, before the loop sees whether that hop changed the URL. With
                // retryLimit 2, for A→B→C where C has no Location, the code resolves A, B, then C,
                // reaches count 2 and throws.
                if (retryLimit > 0 && redirectCount >= retryLimit) {
                    throw sneakyThrow(new SdkException("max redirect times exceed"));
                }
            }

            return newUrl;
        }
    }

    /**
     * The network call runs off the calling thread, but future.get blocks until it finishes; an
     * ExecutionException wrapping the failure is rethrown as is.
     */
    private static String resolveInBackground(final String sUrl) {
        Callable<String> task = new Callable<String>() {
            public String call() {
                return resolveLocation(sUrl);
            }
        };

        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<String> future = service.submit(task);

        try {
            return future.get();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static String resolveLocation(String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Automatic following is off so this single hop's Location header can be read.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(1000);
            // Reading the header makes the connection send the request.
            String redirectUrl = conn.getHeaderField("Location");

            if (redirectUrl == null) {
                return urlString;
            } else if (redirectUrl.equals("")) {
                return urlString;
            } else if (redirectUrl.startsWith("market://")) {
                return redirectUrl;
            } else {
                // A location starting with "/" is relative to the requested host
                if (redirectUrl.startsWith("/")) {
                    url = new URL(urlString);
                    String protocol = url.getProtocol();
                    int port = url.getPort();
                    String host = url.getHost();
                    String baseUrl = protocol + "://" + host;
                    if (port > 0 && port != 80) {
                        baseUrl = baseUrl + ":" + port;
                    }

                    redirectUrl = baseUrl + redirectUrl;
                }

                return redirectUrl;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T lets checked exceptions escape undeclared; the RuntimeException
        // return type exists only so callers can write throw sneakyThrow(t), and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
