/*
 * Holds one raw response body and turns it into a KSResponseEntity with Gson, the caller's
 * TypeToken keeping the generic data type.
 */
package com.talvirio.sdk.common.network.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvirio.sdk.entity.KSResponseEntity;

/**
 * Parses one response body into the envelope type the task names.
 */
public class ResponseParser<R> {
    private final String body;

    public ResponseParser(String body) {
        this.body = body;
    }

    public KSResponseEntity<R> parse(TypeToken<KSResponseEntity<R>> token) {
        // An empty body gives null and malformed JSON throws.
        return new Gson().fromJson(body, token.getType());
    }
}
