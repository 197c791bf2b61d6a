/*
 * Fetches the SDK configuration from the server and records the outcome. init builds a request
 * body from the app entity and from device and user data, then sends it through a ConfigRequester.
 * Success and failure both end in a single InitCallback result. A response with code 0 marks the
 * initializer as initialised, caches the configuration as JSON and in SspConfigManager, stores the
 * banner placement ids and starts capping in PlacementManager. Any other code, or a transport
 * failure, takes the error path, and isInited reads the status these callbacks leave behind.
 */
package com.talvirio.sdk.ads.init;

import com.talvirio.sdk.entity.KSAppEntity;

import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.configration.SspConfigManager;
import com.talvirio.sdk.ads.listener.InitCallback;
import com.talvirio.sdk.common.result.ResultHolder;
import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.common.callback.ResponseCallback;
import com.talvirio.sdk.common.response.ResponseWrapper;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.constant.SdkConstants;
import com.talvirio.sdk.core.storage.ConfigStorage;
import com.talvirio.sdk.core.storage.KeyValueStorage;
import com.talvirio.sdk.entity.KSConfigEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;
import com.talvirio.sdk.export.listener.AdPlacementListener;
import com.talvirio.sdk.utils.DeviceInfoProvider;
import com.talvirio.sdk.utils.UserFeatureHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ConfigInitializer extends SdkContext {

    private ConfigRequester configRequester;

    private AdPlacementListener initListener;
    /**
     * Status starts at 1003, becomes 0 after a code-0 response and 1005 after any failure; only 0
     * counts as initialised.
     */
    private int initStatus = 1003;
    private Map<String, Boolean> placementEnabled = new HashMap<>();

    public ConfigInitializer(SdkContext parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }

    /**
     * @param callback 加载完成或错误后的回调
     */
    public void init(final String appKey, final InitCallback callback) {
        // A new requester is created on every init call. The appKey argument is not put in the
        // body, which uses the app entity's key and token. It serves only to key the cached and
        // registered configuration and the capping setup.
        configRequester = new ConfigRequester(this);

        SDKConfigRequestEntity body = new SDKConfigRequestEntity();
        body.setAppKey(getAppEntity().getAppkey());
        body.setToken(getAppEntity().getToken());
        body.setVer("1.9");
        body.setDevice(DeviceInfoProvider.getDeviceInfo(getContext()));
        body.setUserInfo(UserFeatureHolder.getUserFeature(getContext()));

        configRequester.requestConfig(body, new ResponseCallback<SSPConfigurationEntity>() {
            @Override
            public void onSuccess(ResponseWrapper<SSPConfigurationEntity> response) {

                onConfigLoaded(appKey, response, callback);
            }

            @Override
            public void onFailure(ResponseWrapper<SSPConfigurationEntity> response) {
                onConfigError(response, callback);
            }
        });
    }

    private void onConfigLoaded(String appKey, ResponseWrapper<SSPConfigurationEntity> response, InitCallback callback) {
        // Only code 0 is success. Any other code, even in a delivered response, goes through
        // onConfigError with the response message.
        if (response.getCode() == 0) {
            //初始化完成：0
            initStatus = 0;

            Logger.i("InitContext", "status after init= " + initStatus);

            SSPConfigurationEntity config = response.getData();
            // A code-0 response with no data still sets status 0 and reports result code 0, but
            // caches nothing and leaves the placement list unchanged.
            if (null != config) {
                //缓存sspconfig
                saveConfig(appKey, config);

                SspConfigManager.getInstance().putSspConfiguration(appKey, config);

                // Placement ids are taken from PlacementManager and then persisted, so
                // ConfigStorage holds the same list as appEntity.
                appEntity.setPlacementIdList(PlacementManager.getInstance().getBannerPlacementIds());

                // **记录可用的Placement**
                ConfigStorage.from(this).savePlacementIds(appEntity.getPlacementIdList());

                // Capping setup runs last, after the configuration is registered and the placement
                // ids are stored.
                PlacementManager.getInstance().initCapping(getContext(), appKey);
            }

            ResultHolder<SSPConfigurationEntity> result = new ResultHolder<SSPConfigurationEntity>(0);
            if (callback != null) {
                callback.onResult(result);
            }
        } else {
            //请求失败回调
            onConfigError(response, callback);
        }
    }

    private void onConfigError(ResponseWrapper<SSPConfigurationEntity> responseWrapper, InitCallback callback) {
        // Every failure uses code 1005 with the response's message, whether the request failed or
        // returned a non-zero code.
        ResultHolder<SSPConfigurationEntity> result = new ResultHolder<SSPConfigurationEntity>(1005, responseWrapper.getMessage());
        initStatus = 1005;
        notifyCallback(callback, result);
    }

    private void notifyCallback(InitCallback callback, ResultHolder<SSPConfigurationEntity> result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void setInitListener(AdPlacementListener initListener) {
        this.initListener = initListener;
    }

    public boolean isInited() {
        Logger.i("InitContext", "isinited status = " + initStatus);
        return initStatus == 0;
    }

    private void saveConfigItems(KSConfigEntity placementConfig) {
        // Writes six values for one placement under its placement id. Numeric fields are converted
        // by string concatenation, so a redirect_max of 3 is stored as "3", while the two page
        // fields are stored as returned.
        KeyValueStorage.from(this).put(placementConfig.getPlacementId(), "ad_closable", placementConfig.getAdClosable() + "");
        KeyValueStorage.from(this).put(placementConfig.getPlacementId(), "days_keep_in_uninstall", placementConfig.getDaysKeepInUninstall() + "");
        KeyValueStorage.from(this).put(placementConfig.getPlacementId(), "redirect_max", placementConfig.getRedirectMax() + "");
        KeyValueStorage.from(this).put(placementConfig.getPlacementId(), "ad_closing_time", placementConfig.getAdClosingTime() + "");
        KeyValueStorage.from(this).put(placementConfig.getPlacementId(), "page_404", placementConfig.getPage404());
        KeyValueStorage.from(this).put(placementConfig.getPlacementId(), "page_500", placementConfig.getPage500());
    }

    private void saveConfig(String appKey, SSPConfigurationEntity config) {
        // The whole configuration is stored as one Gson JSON string under KEY_SSP_CONFIG joined to
        // the app key by an underscore, so app key abc gives KEY_SSP_CONFIG + "_abc".
        KeyValueStorage.from(this).put(SdkConstants.KEY_SSP_CONFIG + "_" + appKey, new Gson().toJson(config));
    }
}
