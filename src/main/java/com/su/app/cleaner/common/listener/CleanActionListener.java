/*
 * Callback with three notifications: start, cancel and completion of an action.
 */
package com.su.app.cleaner.common.listener;

public interface CleanActionListener {
    void onStart();
    void onCancel();
    void onDone();
}
