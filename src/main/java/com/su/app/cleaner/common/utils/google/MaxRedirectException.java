/*
 * Checked exception thrown when a redirect chain reaches its hop limit.
 */
package com.su.app.cleaner.common.utils.google;

public class MaxRedirectException extends Exception {

    public MaxRedirectException() {
    }

    public MaxRedirectException(String detailMessage) {
        super(detailMessage);
    }
}
