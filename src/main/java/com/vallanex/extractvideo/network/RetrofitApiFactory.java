package com.vallanex.extractvideo.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the project's server. The system property videoservice.host (for example
 * "127.0.0.1:18080") replaces the server's host and port.
 */
public class RetrofitApiFactory {
    private static final String BASE_URL = "http://203.0.113.10:8080/videoservice/";
    private static final String HOST = "203.0.113.10:8080";
    private static volatile RetrofitApiFactory instance;
    private Retrofit retrofit;

    private RetrofitApiFactory() {
    }

    public static RetrofitApiFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitApiFactory.class) {
                if (instance == null) {
                    instance = new RetrofitApiFactory();
                }
            }
        }
        return instance;
    }

    private static String getBaseUrl() {
        String host = System.getProperty("videoservice.host");
        if (host == null || host.isEmpty()) {
            return BASE_URL;
        }
        return BASE_URL.replace(HOST, host);
    }

    public synchronized <T> T createApi(Class<T> clazz) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(clazz);
    }
}
