/*
 * Filled by Gson in ResponseParser. When the JSON has no code field, code stays 0 and
 * BaseRequester treats the answer as success.
 */
package com.talvirio.sdk.entity;

/**
 * The envelope of every SDK answer: code 0 is success.
 */
public class KSResponseEntity<T> {
    private int code;
    private String message;
    private T data;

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
