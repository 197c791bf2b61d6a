/*
 * An SdkContext for banners that adds nothing; it hands its parent context and app entity to
 * SdkContext.
 */
package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.entity.KSAppEntity;

public class BannerContext extends SdkContext {
    public BannerContext(SdkContext parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }
}
