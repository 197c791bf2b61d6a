/*
 * Stand-in for Google Mobile Ads' AdView (play-services-ads, not served for the support library).
 * A load with a non-empty ad unit id succeeds (loaded, then impression), one with an empty id fails
 * with no-fill; both are reported on the main looper. A click reports clicked, opened, closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                // A missing unit id or size is reported as no-fill here, whereas Google Mobile Ads
                // throws IllegalStateException when loadAd is called before both are set.
                if (TextUtils.isEmpty(adUnitId) || adSize == null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }
}
