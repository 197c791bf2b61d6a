/*
 * Two public error fields and a getter for the code; they default to 0 and null.
 */
package com.ralrilor.app.cleaner.model.net;

/**
 * Envelope every server answer shares: error_code 0 means success.
 */
public class BaseNetModel {
    public int error_code;
    public String error_message;

    public BaseNetModel() {
    }

    public int getError_code() {
        return error_code;
    }
}
