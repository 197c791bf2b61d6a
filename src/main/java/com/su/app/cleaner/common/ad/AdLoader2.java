/*
 * Keeps the most recently loaded native ad in one shared singleton. loadAd requests an ad from the
 * SDK and, on success, stores it in the reused NoxAdBean with a fresh timestamp and passes it to a
 * weakly held listener. isAdAvailable reports whether that ad is unshown and recent, and consumeAd
 * marks it shown and resets the load counter.
 */
package com.su.app.cleaner.common.ad;

import com.talvirio.sdk.export.listener.NativeTemplateLoadListener;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.ralrilor.app.cleaner.model.NoxAdBean;
import com.su.app.cleaner.common.net.ApiConstants;
import com.su.app.cleaner.common.utils.DebugLog;

import java.lang.ref.WeakReference;

public class AdLoader2 {
    private static final String SP_KEY_ADVERLOADER = "spkey_adverloader";
    private static final int MAX_REQUEST_NUM = 3;
    private int requestNum = 0;

    private NoxAdBean ad;

    private AdLoader2() {
    }

    private static class Holder {
        private static AdLoader2 INSTANCE = new AdLoader2();
    }

    public static AdLoader2 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Age is measured from the load time set in loadAd. 3300 * 60 = 198000 ms, so an ad loaded 200
     * seconds ago counts as unavailable.
     */
    public boolean isAdAvailable() {
        return (ad != null && ad.getAiadNative() != null && !ad.isShowed() && (System.currentTimeMillis() - ad.getShowTime()) < 3300 * 60);

    }

    /**
     * Call this only after isAdAvailable returns true: with no ad loaded, ad is null and this
     * throws NullPointerException.
     */
    public NoxAdBean consumeAd() {
        requestNum = 0;
        ad.setShowed(true);
        return ad;
    }

    public void loadAd(final WeakReference<AdLoadListener> callback) {
        DebugLog.logDebug("重新load 》》》》》》》》》111 ...............requestNum " + requestNum);
        if (!ApiConstants.cleanResultAdEnabled) {
            return;
        }

        // requestNum counts successful loads since the last consumeAd. Once four loads have
        // succeeded and the ad is still unshown, further calls return here without asking the SDK.
        if (requestNum > MAX_REQUEST_NUM && ad != null && !ad.isShowed()) {
            return;
        }

        com.talvirio.sdk.AdLoader2.getInstance().showVideo("YOUR_AD_PLACEMENT_ID", 5, new NativeTemplateLoadListener() {
            @Override
            public void onResult(NoxEvent noxEvent, AiadNative aiadNative) {
                DebugLog.logDebug("noxEvent.getCode() = " + noxEvent.getCode() + "---aiadNative:" + aiadNative + "--- oxEvent.getMessage() = " + noxEvent.getMessage());
                // Only code 0 counts; any other result leaves ad and requestNum unchanged and
                // calls no listener.
                if (noxEvent.getCode() == 0) {
                    DebugLog.logDebug("加载成功");
                    requestNum++;
                    if (ad == null) {
                        ad = new NoxAdBean();
                    }
                    ad.setAiadNative(aiadNative);
                    ad.setShowed(false);
                    ad.setShowTime(System.currentTimeMillis());

                    if (callback != null) {
                        AdLoadListener cb = callback.get();
                        if (cb != null) {
                            cb.onAdLoaded(ad);
                        }
                    }
                }
            }
        });
    }

    /**
     * On true, no load or callback happens. On false, a load starts unless cleanResultAdEnabled is
     * off, and the callback fires only if that load succeeds.
     */
    public boolean loadAdOrUseCached(final WeakReference<AdLoadListener> callback) {
        if (isAdAvailable()) {
            DebugLog.logDebug("直接加载 ...............");
            return true;
        } else {

            loadAd(callback);
            return false;
        }

    }
}
