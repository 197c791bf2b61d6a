/*
 * Adds nothing to SdkContext, so it shares its parent's Android context and device info.
 */
package com.talvirio.sdk.ads.video;

import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.entity.KSAppEntity;

public class VideoContext extends SdkContext {
    public VideoContext(SdkContext parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }
}
