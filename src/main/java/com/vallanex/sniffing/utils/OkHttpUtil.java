package com.vallanex.sniffing.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The module's shared OkHttp client.
 */
public class OkHttpUtil {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * A GET request with an optional Referer header.
     */
    public static Request getRequest(String url, String referer) {
        Request.Builder builder = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(referer)) {
            builder.header("Referer", referer);
        }
        return builder.build();
    }

    /**
     * Runs the request on the calling thread: a successful response goes to onResponse (closed
     * afterwards); a network failure, an HTTP error status or an IOException thrown by onResponse
     * goes to onFailure.
     */
    public static void downloadIMGFile(String url, String referer, Callback callback) {
        Call call = getClient().newCall(getRequest(url, referer));
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            callback.onFailure(call, e);
            return;
        }
        try {
            if (!response.isSuccessful()) {
                callback.onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            callback.onResponse(call, response);
        } catch (IOException e) {
            callback.onFailure(call, e);
        } finally {
            response.close();
        }
    }
}
