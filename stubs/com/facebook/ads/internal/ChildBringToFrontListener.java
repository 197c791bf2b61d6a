/* Stand-in for Facebook Audience Network's internal ChildBringToFrontListener (audience-network-sdk). */
package com.facebook.ads.internal;

import android.view.View;

public interface ChildBringToFrontListener {
    void onChildBringToFront(View view);
}
