/* Stand-in for Facebook Audience Network's internal BaseMediaView (audience-network-sdk; decisions, item 3). */
package com.facebook.ads.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BaseMediaView extends FrameLayout {

    public BaseMediaView(Context context) {
        super(context);
    }

    public View getAdContentsView() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }
}
