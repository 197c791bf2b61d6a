/* Stand-in for Facebook Audience Network's internal AttributesApi (audience-network-sdk): the style of a native ad's elements, of which the app sets none. */
package com.facebook.ads.internal;

public class AttributesApi {
}
