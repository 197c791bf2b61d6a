/*
 * Gathers device facts for SDK requests: the advertising id, the Wi-Fi MAC address, and a
 * DeviceEntity holding brand, model, OS version, language and screen size. The two ids are fetched
 * again on every call. The DeviceEntity is built once, and that same object is then returned to
 * every caller, so a change one caller makes to it is seen by all the others.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talvirio.sdk.entity.DeviceEntity;

import java.util.Locale;

/**
 * The device facts SDK requests carry. There is one device info per process, so the advertising
 * id and geo set on it show in every later request.
 */
public class DeviceInfoProvider {

    /**
     * Null until the first getDeviceInfo call, and never reset after that.
     */
    private static DeviceEntity deviceInfo;

    /** Blocks on the advertising-id lookup; call it off the main thread. Null when it fails. */
    public static String getGaid(Context context) {
        // Every Exception subtype is caught and turned into null, so callers must cope with a null
        // id.
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks up the Wi-Fi service through the application context; returns null when either the
     * service or its connection info is unavailable.
     */
    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        WifiInfo info = wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public static synchronized DeviceEntity getDeviceInfo(Context context) {
        // Built only on the first call, and the class lock makes concurrent first calls build it
        // once. Language and screen size are frozen at that moment, so a later locale change or
        // rotation is not reflected.
        if (deviceInfo == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            DeviceEntity device = new DeviceEntity();
            device.setBrand(Build.BRAND);
            device.setModel(Build.MODEL);
            device.setOsVersion(Build.VERSION.RELEASE);
            device.setLanguage(Locale.getDefault().getLanguage());
            // Raw pixel sizes in the orientation current at the first call, for example 1080 by
            // 2340 in portrait, with the two swapped if that call happens in landscape.
            device.setScreenWidth(metrics.widthPixels);
            device.setScreenHeight(metrics.heightPixels);
            deviceInfo = device;
        }
        return deviceInfo;
    }
}
