/* Stand-in for Facebook Audience Network's AudienceNetworkAds (audience-network-sdk). */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Empty here; the SDK starts its own initialization on this call.
     */
    public static void initialize(Context context) {
    }
}
