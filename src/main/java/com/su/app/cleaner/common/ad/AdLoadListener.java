/*
 * Callback that receives the NoxAdBean each time AdLoader2 finishes loading an ad successfully.
 */
package com.su.app.cleaner.common.ad;

import com.ralrilor.app.cleaner.model.NoxAdBean;

public interface AdLoadListener {
    void onAdLoaded(NoxAdBean ad);
}
