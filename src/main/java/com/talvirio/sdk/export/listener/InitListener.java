package com.talvirio.sdk.export.listener;

/**
 * Told why a repeated init did nothing (1004 running, 0 done).
 */
public interface InitListener extends ResultListener<Void> {
}
