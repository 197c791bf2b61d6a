/*
 * Wraps one shared OkHttpClient to send JSON POST requests, and also starts APK installs.
 * getInstance creates the singleton on first use. post serializes a parameter map with Gson,
 * builds a POST Call, enqueues it and returns it so the caller can cancel it. installApk is static
 * and does not use the singleton.
 */
package com.su.app.cleaner.common.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 *  网络请求封装类
 */

public class ApiClient {

    private static ApiClient instance;
    private OkHttpClient client;
    private Gson gson = new Gson();

    private ApiClient(OkHttpClient client) {
        if (client == null) this.client = new OkHttpClient();
        else this.client = client;
    }

    /**
     * Double-checked creation. Only the first call's client is used, or a new default OkHttpClient
     * if that client is null; the argument to any later call is ignored.
     */
    public static ApiClient getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(client);
                }
            }
        }
        return instance;
    }

    public static ApiClient getDefaultInstance() {
        return getInstance(null);
    }

    private HttpUrl.Builder parseUrl(String url) {
        Uri uri = Uri.parse(url);
        HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
        httpBuilder.scheme(uri.getScheme());
        httpBuilder.host(uri.getHost());

        int port = uri.getPort();
        // Uri.getPort returns -1 when the URL has no port, and in that case the builder keeps the
        // default port for the scheme.
        if (port > 0 && port < 65535) {
            httpBuilder.port(port);
        }


        String encodedPath = uri.getEncodedPath();
        // Only an absolute path is copied; the URL's query and fragment are never copied.
        if (encodedPath != null && encodedPath.startsWith("/")) {
            httpBuilder.encodedPath(encodedPath);
        }

        return httpBuilder;
    }

    private RequestBody buildFormBody(Map<String, String> params) {
        // A null map gives a null body, not an empty form.
        if (params == null) {
            return null;
        }

        FormBody.Builder builder = new FormBody.Builder();

        for(Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    private void addQueryParams(Map<String, String> params, HttpUrl.Builder builder) {
        if (params == null || builder == null) return;
        for(Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    private Call postJson(String action, String url, Map<String, ?> params, Object object) {
        // The whole map becomes one JSON object, e.g. {"id":5} for a map with key id and value 5.
        // A null map serializes to the text null.
        return executeRequest(action, url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params)), object);
    }

    private Call executeRequest(String methods, String url, RequestBody body, Object object) {
        // Always builds a POST with the given body; the Call is returned without being executed.
        Request aRequest = new Request.Builder().url(url).post(body).build();

        return client.newCall(aRequest);
    }

    public Call post(String url, Map<String, ?> params, Callback callback) {
        return  post(url, params, callback, null);
    }

    public Call post(String url, Map<String, ?> params, Callback callback, Object object) {
        Call call = postJson("POST", url, params, object);
        // enqueue runs the request on OkHttp's dispatcher threads, so the callback does not run on
        // the UI thread; BaseNetCallback moves results onto it.
        call.enqueue(callback);
        return call;
    }

    @NonNull
    private String getFileName(String url) {
        // Returns everything after the last slash: "a/b/app.apk" gives "app.apk". With no slash,
        // lastIndexOf is -1 and the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onFinish();
    }

    public static void installApk(@NonNull final Activity activity, @NonNull final String apkPath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                Uri uri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File apkFile = new File(apkPath);
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName(), apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Before N the plain file URI is used, and only this branch adds NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    uri = Uri.parse("file://" + apkPath);
                }

                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                activity.startActivity(intent);
            }
        });
    }
}
