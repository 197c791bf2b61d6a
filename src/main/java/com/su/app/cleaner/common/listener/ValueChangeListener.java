/*
 * Callback with separate notifications for a changed int or long value.
 */
package com.su.app.cleaner.common.listener;

public interface ValueChangeListener {
    void onIntChanged(int value);
    void onLongChanged(long value);
}
