/*
 * Sends one BaseRequestTask over a shared OkHttp client and sends every outcome through deliver(),
 * which posts it to the main thread. request() builds the call from the task: its URL, the headers
 * of its header provider if one is set, and for any method but GET a JSON body from task.body().
 * The answer goes through task.parse(). A transport error, a thrown exception or a null envelope
 * becomes code -1, a non-2xx status becomes that status, and only an envelope code of 0 reaches
 * onSuccess.
 */
package com.talvirio.sdk.common.requester;

import android.os.Handler;
import android.os.Looper;

import com.talvirio.sdk.common.callback.ResponseCallback;
import com.talvirio.sdk.common.response.ResponseWrapper;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.core.task.BaseRequestTask;
import com.talvirio.sdk.entity.KSResponseEntity;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a task's request with OkHttp and hands the parsed answer to the callback on the main
 * thread. Transport errors and unreadable answers are failures with code -1; an HTTP error status
 * is a failure with that status.
 */
public class BaseRequester<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by every requester and created lazily by httpClient() under the class lock, so
     * concurrent first calls build only one client.
     */
    private static OkHttpClient httpClient;

    protected final T context;
    /**
     * Bound to the main looper, so callbacks never run on OkHttp's worker threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseRequester(T client) {
        this.context = client;
    }

    private static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * Returns at once; the callback fires later, on the main thread.
     */
    protected <Q, R> void request(final BaseRequestTask<Q, R> task, Q body, final ResponseCallback<R> callback) {
        Request.Builder builder = new Request.Builder().url(task.getUrl());
        if (task.getHeaderProvider() != null) {
            for (Map.Entry<String, String> header : task.getHeaderProvider().getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if ("GET".equalsIgnoreCase(task.getMethod())) {
            builder.get();
        } else {
            // Any method other than GET, matched case-insensitively above, carries the task's body
            // as JSON.
            builder.method(task.getMethod(), RequestBody.create(JSON, task.body(body)));
        }
        Logger.d("BaseRequester", task.getMethod() + " " + task.getUrl());
        httpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage() may be null, and String.valueOf turns that into the text "null".
                deliver(callback, new ResponseWrapper<R>(-1, String.valueOf(e.getMessage()), null), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Read before the status check, so the body is consumed on every path; a
                    // missing body counts as "".
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        // For example, a 404 gives code 404 and message "http 404".
                        deliver(callback, new ResponseWrapper<R>(response.code(), "http " + response.code(), null), false);
                        return;
                    }
                    // Malformed JSON throws into the catch below; with the Gson ResponseParser an
                    // empty text gives null.
                    KSResponseEntity<R> entity = task.parse(text);
                    if (entity == null) {
                        deliver(callback, new ResponseWrapper<R>(-1, "empty response", null), false);
                        return;
                    }
                    ResponseWrapper<R> wrapper = new ResponseWrapper<R>(entity.getCode(), entity.getMessage(), entity.getData());
                    // A server code other than 0 is a failure that keeps the server's code and
                    // message.
                    deliver(callback, wrapper, entity.getCode() == 0);
                } catch (Exception e) {
                    deliver(callback, new ResponseWrapper<R>(-1, String.valueOf(e.getMessage()), null), false);
                } finally {
                    // Releases the connection whichever path was taken.
                    response.close();
                }
            }
        });
    }

    private <R> void deliver(final ResponseCallback<R> callback, final ResponseWrapper<R> wrapper, final boolean success) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(wrapper);
                } else {
                    callback.onFailure(wrapper);
                }
            }
        });
    }
}
