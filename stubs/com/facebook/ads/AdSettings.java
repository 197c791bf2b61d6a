/*
 * Stand-in for Facebook Audience Network's AdSettings (audience-network-sdk).
 * The stand-in ads report errors through their listeners in any mode, so the mode is not kept.
 */
package com.facebook.ads;

public class AdSettings {

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
