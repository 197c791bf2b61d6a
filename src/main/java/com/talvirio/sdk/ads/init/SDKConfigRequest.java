/*
 * Defines the configuration request task: the body entity is serialised to JSON with Gson, and the
 * reply is parsed as a KSResponseEntity wrapping an SSPConfigurationEntity. create is how callers
 * get a ready task, with its method-and-endpoint key and the shared header provider already set.
 */
package com.talvirio.sdk.ads.init;

import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.core.task.BaseRequestTask;
import com.talvirio.sdk.common.network.http.RequestBodyHolder;
import com.talvirio.sdk.common.network.http.ResponseParser;
import com.talvirio.sdk.common.util.RequestHeaderProvider;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SDKConfigRequest extends BaseRequestTask<SDKConfigRequestEntity, SSPConfigurationEntity> {
    public SDKConfigRequest(SdkContext owner, String key) {
        super(owner, key);

    }

    @Override
    protected KSResponseEntity<SSPConfigurationEntity> parseResponse(ResponseParser<SSPConfigurationEntity> parser) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs to build the nested SSPConfigurationEntity rather than a plain map.
        return parser.parse(new TypeToken<KSResponseEntity<SSPConfigurationEntity>>() {
        });
    }

    @Override
    protected String buildBody(RequestBodyHolder<SDKConfigRequestEntity> holder) {
        return new Gson().toJson(holder.getBody());
    }

    public static SDKConfigRequest create(SdkContext owner) {
        // The key combines the HTTP method and the endpoint, separated by a colon.
        SDKConfigRequest sdkConfigRequest = new SDKConfigRequest(owner, "POST:https://ssp-api.example/ssp/ws/sdk/ad/config/info");
        sdkConfigRequest.setHeaderProvider(RequestHeaderProvider.getInstance());
        return sdkConfigRequest;
    }
}
