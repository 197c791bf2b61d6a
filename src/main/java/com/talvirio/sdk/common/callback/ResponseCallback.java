/*
 * Generic callback that receives the whole ResponseWrapper on both paths, so a failure handler can
 * read the envelope too.
 */
package com.talvirio.sdk.common.callback;

import com.talvirio.sdk.common.response.ResponseWrapper;

/**
 * Called on the main thread: onSuccess for envelope code 0, onFailure otherwise.
 */
public interface ResponseCallback<T> {
    void onSuccess(ResponseWrapper<T> response);

    void onFailure(ResponseWrapper<T> response);
}
