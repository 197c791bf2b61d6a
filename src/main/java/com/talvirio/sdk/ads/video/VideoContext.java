package com.talvirio.sdk.ads.video;

import com.talvirio.sdk.common.context.AdapterConfigListener;
import com.talvirio.sdk.entity.KSAppEntity;

public class VideoContext extends AdapterConfigListener {
    public VideoContext(AdapterConfigListener parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }
}
