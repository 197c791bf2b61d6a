/*
 * Reports a mediation load as success, or as failure with a code and message.
 */
package com.talvirio.sdk.ads.mediation;

public interface MediationLoadListener {
    void onLoadSuccess();

    void onLoadFailed(int noxErrorCode, String message);

}
