/*
 * Defines the native ad HTTP request. createTask builds a task for a fixed POST endpoint with the
 * shared header provider. buildBody serializes the SDKRequestEntity to JSON with Gson, and
 * parseResponse decodes the reply as a KSResponseEntity wrapping an SDKNativeAdResponseEntity.
 */
package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.common.network.http.RequestBodyHolder;
import com.talvirio.sdk.common.network.http.ResponseParser;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.common.util.RequestHeaderProvider;
import com.talvirio.sdk.core.task.BaseRequestTask;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class NativeRequestTask extends BaseRequestTask<SDKRequestEntity, SDKNativeAdResponseEntity> {

    public NativeRequestTask(SdkContext owner, String api) {
        super(owner, api);
    }

    @Override
    protected KSResponseEntity<SDKNativeAdResponseEntity> parseResponse(ResponseParser<SDKNativeAdResponseEntity> parser) {
        // The anonymous TypeToken subclass keeps the full nested generic type at runtime, so Gson
        // can build the wrapped response type.
        return parser.parse(new TypeToken<KSResponseEntity<SDKNativeAdResponseEntity>>() {
        });
    }

    @Override
    protected String buildBody(RequestBodyHolder<SDKRequestEntity> requestBodyHolder) {
        SDKRequestEntity requestEntity=requestBodyHolder.getBody();
        Logger.debug("NativeTaskVideo", "makeRequestParams:::");
        Logger.debug("NativeTaskVideo","makeRequestParams:::size:::"+requestEntity.getPlacementIds());
        // A new Gson instance serializes the whole entity on each call, so every field set on the
        // request goes into the body.
        return new Gson().toJson(requestEntity);
    }

    public static NativeRequestTask createTask(SdkContext owner) {
        final NativeRequestTask requestTask = new NativeRequestTask(owner, "POST:https://ads-api.example/ssp/ws/sdk/v1_1/request/native/ad");
        // Every task uses the same RequestHeaderProvider singleton for its headers.
        requestTask.setHeaderProvider(RequestHeaderProvider.getInstance());
        return requestTask;
    }
}
