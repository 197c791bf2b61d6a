/* Stand-in for Facebook Audience Network's internal AttributesApi (audience-network-sdk; decisions, item 3): the style of a native ad's elements. */
package com.facebook.ads.internal;

public class AttributesApi {

    private int backgroundColor;

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
