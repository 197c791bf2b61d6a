/*
 * OkHttp Callback that parses a JSON response with Gson and delivers the outcome on the given
 * activity's UI thread. A response is first parsed into BaseNetModel; if that fails or gives null,
 * onError gets a RuntimeException holding the raw body. Otherwise the same text is parsed into
 * dataType and passed to onSuccess. Network failures reach onError with a null model.
 */
package com.su.app.cleaner.common.net;

import com.google.gson.Gson;
import com.ralrilor.app.cleaner.model.net.BaseNetModel;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.DebugLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseNetCallback<T> implements Callback {

    private BaseActivity activity;
    private BaseNetModel baseResponse;
    private Class<T> dataType;
    private T data;

    public BaseNetCallback(BaseActivity activity, Class<T> dataType) {
        this.activity = activity;
        this.dataType = dataType;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        DebugLog.logDebug("onFailure ........e = " + e.getMessage());
        notifyError(null, call, e);
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        // A response body can be read only once, so the text is kept here and parsed twice.
        final String str = response.body().string();
        Gson gson = new Gson();
        try {
            baseResponse = gson.fromJson(str, BaseNetModel.class);
        } catch (Exception e) {
        }

        // This is also true for an empty body, since Gson returns null for it.
        if (baseResponse == null) {
            RuntimeException runtimeException = new RuntimeException(str);
            notifyError(baseResponse, call, runtimeException);
            return;
        }

        try {
            data = gson.fromJson(str, dataType);
            // Only the parsing is inside the try. onSuccess runs later on the UI thread, so an
            // exception it throws does not come back here as onError.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseNetCallback.this.onSuccess(data);
                }
            });
        } catch (Exception e) {
            DebugLog.logDebug("Gson parson error!!! str = " + str);
            notifyError(baseResponse, call, e);
        }
    }

    private void notifyError(final BaseNetModel baseModel, final Call call, final Exception e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseNetCallback.this.onError(baseModel, call, e);
            }
        });
    }

    public abstract void onSuccess(T data);

    public abstract void onError(BaseNetModel baseModel, Call call, Exception ex);

}
