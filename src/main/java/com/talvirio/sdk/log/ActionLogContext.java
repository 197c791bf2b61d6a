package com.talvirio.sdk.log;

import com.talvirio.sdk.common.context.AdapterConfigListener;
import com.talvirio.sdk.entity.KSAppEntity;

public class ActionLogContext extends AdapterConfigListener {
    public ActionLogContext(AdapterConfigListener parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }
}
