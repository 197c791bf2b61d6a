/*
 * Lifecycle values for an adapter's setup and ad availability.
 */
package com.talvirio.sdk.ads.mediation;

public enum MediationState {
    NOT_INITED,
    INIT_FAILED,
    INITED,
    NOT_AVAILABLE,
    AVAILABLE
}
