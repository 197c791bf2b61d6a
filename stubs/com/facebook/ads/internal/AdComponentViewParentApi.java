/* Stand-in for Facebook Audience Network's internal AdComponentViewParentApi (audience-network-sdk): the layout the ad components go into. */
package com.facebook.ads.internal;

import android.view.View;
import android.view.ViewGroup;

public class AdComponentViewParentApi {

    private final ViewGroup parent;

    public AdComponentViewParentApi(ViewGroup parent) {
        this.parent = parent;
    }

    public void addComponent(View view) {
        parent.addView(view);
    }
}
