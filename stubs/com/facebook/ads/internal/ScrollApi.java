/* Stand-in for Facebook Audience Network's internal ScrollApi (audience-network-sdk). */
package com.facebook.ads.internal;

public class ScrollApi {

    public void setInset(int inset) {
    }
}
