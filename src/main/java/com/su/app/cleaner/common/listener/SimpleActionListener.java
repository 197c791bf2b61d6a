/*
 * Single no-argument callback that signals an action has happened.
 */
package com.su.app.cleaner.common.listener;

public interface SimpleActionListener {
    void onAction();
}
