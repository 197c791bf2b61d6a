/*
 * Callback that passes a View together with an arbitrary associated object.
 */
package com.su.app.cleaner.common.listener;

import android.view.View;

public interface ViewDataListener {
    void onViewAction(View v,Object value);
}
