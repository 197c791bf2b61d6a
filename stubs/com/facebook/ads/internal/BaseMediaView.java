/* Stand-in for Facebook Audience Network's internal BaseMediaView (audience-network-sdk). */
package com.facebook.ads.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseMediaView extends FrameLayout {

    public BaseMediaView(Context context) {
        super(context);
    }

    public abstract View getAdContentsView();
}
