/*
 * Immutable wrapper around one request body of any type; null is stored as given.
 */
package com.talvirio.sdk.common.network.http;

public class RequestBodyHolder<Q> {
    private final Q body;

    public RequestBodyHolder(Q body) {
        this.body = body;
    }

    public Q getBody() {
        return body;
    }
}
