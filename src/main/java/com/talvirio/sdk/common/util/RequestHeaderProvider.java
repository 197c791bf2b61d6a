/*
 * Shared provider of the JSON headers that BaseRequester copies onto a request when the task has
 * this provider set.
 */
package com.talvirio.sdk.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers every SDK request carries.
 */
public class RequestHeaderProvider {

    private static RequestHeaderProvider instance;

    /**
     * Created lazily under the class lock, so concurrent first calls get a single instance.
     */
    public static synchronized RequestHeaderProvider getInstance() {
        if (instance == null) {
            instance = new RequestHeaderProvider();
        }
        return instance;
    }

    public Map<String, String> getHeaders() {
        // A fresh map on each call, so callers may change it; LinkedHashMap keeps insertion order.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Accept", "application/json");
        return headers;
    }
}
