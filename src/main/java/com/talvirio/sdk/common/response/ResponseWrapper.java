/*
 * Immutable code, message and data of one answer; BaseRequester also builds it for local failures,
 * with code -1 or the HTTP status and null data.
 */
package com.talvirio.sdk.common.response;

/**
 * A server answer as the callers see it: the envelope's code and message, and its data.
 */
public class ResponseWrapper<T> {
    private final int code;
    private final String message;
    private final T data;

    public ResponseWrapper(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
