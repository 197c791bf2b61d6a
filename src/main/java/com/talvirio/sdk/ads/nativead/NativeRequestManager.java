/*
 * Sends native ad requests for a NativeAdLoader. Each call creates a fresh request task bound to
 * the inherited context and passes it, with the entity and callback, to BaseRequester's request.
 */
package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.common.callback.ResponseCallback;
import com.talvirio.sdk.common.requester.BaseRequester;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

public class NativeRequestManager extends BaseRequester<NativeAdLoader> {

    public NativeRequestManager(NativeAdLoader client) {
        super(client);
    }

    public void requestAds(SDKRequestEntity requestEntity, ResponseCallback<SDKNativeAdResponseEntity> callback) {
        NativeRequestTask task = NativeRequestTask.createTask(context);
        Logger.debug("NativeManager", "placements size ---" + requestEntity.getPlacementIds());
        request(task, requestEntity, callback);
    }
}
