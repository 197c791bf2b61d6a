/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.talvirio.sdk.ads.listener;

public interface AdCallback2 {
}
