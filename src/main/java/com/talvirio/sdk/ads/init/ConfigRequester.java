/*
 * Sends the configuration request on behalf of a ConfigInitializer, building a fresh
 * SDKConfigRequest from the requester's context on each call and handing body and callback to the
 * inherited request method.
 */
package com.talvirio.sdk.ads.init;

import com.talvirio.sdk.common.callback.ResponseCallback;
import com.talvirio.sdk.common.requester.BaseRequester;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

public class ConfigRequester extends BaseRequester<ConfigInitializer> {

    public ConfigRequester(ConfigInitializer initializer) {
        super(initializer);
    }

    public void requestConfig(SDKConfigRequestEntity body, ResponseCallback<SSPConfigurationEntity> callback) {
        request(SDKConfigRequest.create(context), body, callback);
    }
}
