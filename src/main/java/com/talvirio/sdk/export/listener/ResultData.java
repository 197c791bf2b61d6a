/*
 * Immutable code and message handed to a ResultListener; T appears only in the type, since no
 * field holds a value of it.
 */
package com.talvirio.sdk.export.listener;

public class ResultData<T> {
    private final int code;
    private final String message;

    public ResultData(int code, String message) {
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
