package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.common.context.AdapterConfigListener;
import com.talvirio.sdk.entity.KSAppEntity;

public class BannerContext extends AdapterConfigListener {
    public BannerContext(AdapterConfigListener parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }
}
