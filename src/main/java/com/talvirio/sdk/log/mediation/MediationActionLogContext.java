/*
 * Adds nothing to SdkContext; it hands the parent and app entity straight to the super
 * constructor.
 */
package com.talvirio.sdk.log.mediation;

import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.entity.KSAppEntity;

public class MediationActionLogContext extends SdkContext {
    public MediationActionLogContext(SdkContext parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }
}
