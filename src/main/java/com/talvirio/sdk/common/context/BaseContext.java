/*
 * Uses the three-argument SdkContext constructor. With a null parent it becomes a root context,
 * and device info is read from the device.
 */
package com.talvirio.sdk.common.context;

import android.content.Context;

import com.talvirio.sdk.entity.KSAppEntity;

/**
 * The root context, built with its own Android context; the main ad context extends it.
 */
public class BaseContext extends SdkContext {

    public BaseContext(SdkContext parent, Context context, KSAppEntity appEntity) {
        super(parent, context, appEntity);
    }
}
