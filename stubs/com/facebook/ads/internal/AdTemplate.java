/* Stand-in for Facebook Audience Network's internal AdTemplate (audience-network-sdk). */
package com.facebook.ads.internal;

public class AdTemplate {
}
