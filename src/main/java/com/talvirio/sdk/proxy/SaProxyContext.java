package com.talvirio.sdk.proxy;

import com.talvirio.sdk.common.context.AdapterConfigListener;
import com.talvirio.sdk.entity.KSAppEntity;

public class SaProxyContext extends AdapterConfigListener {
    public SaProxyContext(AdapterConfigListener parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }
}
