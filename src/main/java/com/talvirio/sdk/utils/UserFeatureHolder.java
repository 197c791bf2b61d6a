/*
 * Builds one shared SDKUserFeatureEntity from the first start time and install channel stored
 * through PreferenceUtils, on the first call only, and returns that same object on every later
 * call.
 */
package com.talvirio.sdk.utils;

import android.content.Context;

import com.talvirio.sdk.constant.SdkConstants;
import com.talvirio.sdk.entity.SDKUserFeatureEntity;

public class UserFeatureHolder {

    private static volatile SDKUserFeatureEntity userFeature;

    public static SDKUserFeatureEntity getUserFeature(Context context) {
        // Double-checked locking; the volatile field makes the fully built entity visible to other
        // threads once assigned.
        if (userFeature == null) {
            synchronized (UserFeatureHolder.class) {
                if (userFeature == null) {
                    SDKUserFeatureEntity feature = new SDKUserFeatureEntity();
                    // Missing keys give empty strings, and later changes to these preferences are
                    // not reflected in the cached entity.
                    String firstAppInstallTime = PreferenceUtils.getString(context, SdkConstants.KEY_FIRST_START_TIME, "");//应用第一次启动的时间
                    String instChannel = PreferenceUtils.getString(context, SdkConstants.KEY_INSTALL_CHANNEL, "");//安装渠道

                    feature.setFirstStartTime(firstAppInstallTime);
                    feature.setInstallChannel(instChannel);
                    userFeature = feature;
                }
            }
        }
        return userFeature;
    }

}
