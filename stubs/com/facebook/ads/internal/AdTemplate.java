/* Stand-in for Facebook Audience Network's internal AdTemplate (audience-network-sdk; decisions, item 3). */
package com.facebook.ads.internal;

public class AdTemplate {
}
