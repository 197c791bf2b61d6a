package com.facebook.ads;

import com.facebook.ads.internal.AttributesApi;
import com.facebook.ads.internal.ApiProvider;

/**
 * Holds the attributes used to style a native ad's elements.
 */
public class NativeAdViewAttributes {

  private final AttributesApi attributesApi;

  public NativeAdViewAttributes() {
    // This uses the getInstance overload without a Context, unlike the view classes.
    this.attributesApi = ApiProvider.getInstance().createAttributesApi();
  }

  public AttributesApi getAttributesApi() {
    return attributesApi;
  }
}
