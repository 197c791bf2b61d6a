/*
 * Mutable load result whose code starts at 0, so an event never given a code reads as success with
 * a null message.
 */
package com.talvirio.sdk.export.entity;

/**
 * A load result: code 0 is success, anything else an error with its message.
 */
public class NoxEvent {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
