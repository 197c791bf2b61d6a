/*
 * Immutable code and message of one step, set once in the constructor and only read afterwards.
 */
package com.talvirio.sdk.common.result;

/**
 * Outcome of an SDK step: 0 is success, any other code an error with its message.
 */
public class ResultHolder<T> {
    private final int code;
    private final String message;

    /**
     * No message is given, so getMessage() returns null.
     */
    public ResultHolder(int code) {
        this(code, null);
    }

    public ResultHolder(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
