package com.talvirio.sdk.log.mediation;

import com.talvirio.sdk.common.context.AdapterConfigListener;
import com.talvirio.sdk.entity.KSAppEntity;

public class MediationActionLogContext extends AdapterConfigListener {
    public MediationActionLogContext(AdapterConfigListener parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }
}
