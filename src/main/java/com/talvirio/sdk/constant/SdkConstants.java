/*
 * Key names the SDK uses for stored string values: the SSP config, the first start time and the
 * install channel.
 */
package com.talvirio.sdk.constant;

public class SdkConstants {
    /** The SSP config JSON, stored per key as KEY_SSP_CONFIG + "_" + key. */
    public static final String KEY_SSP_CONFIG = "ssp_config";
    /** The time of the app's first start (the SDK's first init), in ms as text. */
    public static final String KEY_FIRST_START_TIME = "first_start_time";
    public static final String KEY_INSTALL_CHANNEL = "install_channel";
}
