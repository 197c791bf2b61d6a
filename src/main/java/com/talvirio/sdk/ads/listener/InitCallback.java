/*
 * Receives the init result as a ResultHolder that wraps the configuration entity.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.common.result.ResultHolder;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

public interface InitCallback {
    void onResult(ResultHolder<SSPConfigurationEntity> result);
}
