/*
 * Callback that reports an offset change as two float values.
 */
package com.su.app.cleaner.common.listener;

public interface OffsetListener {
    void onOffsetChanged(float dx, float dy);
}
