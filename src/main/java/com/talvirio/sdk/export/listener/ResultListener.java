/*
 * Single-method callback that receives a ResultData typed by T.
 */
package com.talvirio.sdk.export.listener;

public interface ResultListener<T> {
    void onResult(ResultData<T> result);
}
