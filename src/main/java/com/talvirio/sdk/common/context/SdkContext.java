/*
 * Contexts form a chain. The root reads device info once, and every child shares the parent's
 * DeviceEntity object, so setGeo on any context changes it for all of them.
 */
package com.talvirio.sdk.common.context;

import android.content.Context;

import com.talvirio.sdk.entity.DeviceEntity;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.utils.DeviceInfoProvider;

/**
 * Base of the SDK's contexts: each holds the Android context, the app entity and the device info.
 * A sub-context takes all three from its parent.
 */
public class SdkContext {

    protected final SdkContext parent;
    protected Context appContext;
    protected KSAppEntity appEntity;
    protected DeviceEntity deviceInfo;

    public SdkContext(SdkContext parent, KSAppEntity appEntity) {
        // Requires a non-null parent, whose application context is used.
        this(parent, parent.getContext(), appEntity);
    }

    public SdkContext(SdkContext parent, Context context, KSAppEntity appEntity) {
        this.parent = parent;
        // Prefers the application context, so an Activity passed in is not held, and falls back to
        // the given context when there is none.
        this.appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appEntity = appEntity;
        // Only a root reads device info; a child reuses its parent's object.
        this.deviceInfo = parent == null ? DeviceInfoProvider.getDeviceInfo(appContext) : parent.getDeviceInfo();
    }

    public Context getContext() {
        return appContext;
    }

    public KSAppEntity getAppEntity() {
        return appEntity;
    }

    public DeviceEntity getDeviceInfo() {
        return deviceInfo;
    }

    public void setGeo(String geo) {
        deviceInfo.setGeo(geo);
    }
}
