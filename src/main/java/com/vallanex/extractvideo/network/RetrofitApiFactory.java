/*
 * Lazily builds one Retrofit for the project's server and creates service proxies from it.
 * getInstance is a double-checked singleton. On its first call, createApi builds the Retrofit
 * under the instance lock, taking the base URL from NetWorkHelper.getXParams so that helper's host
 * rewriting applies. Every later service reuses it, with RxJava 2 call adapters and Gson
 * conversion.
 */
package com.vallanex.extractvideo.network;

import com.vallanex.sniffing.utils.NetWorkHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the project's server, at the address NetWorkHelper.getXParams gives (the system
 * property videoservice.host may replace its host and port).
 */
public class RetrofitApiFactory {
    private static final String BASE_URL = "http://203.0.113.10:8080/videoservice/";
    /**
     * volatile makes the unlocked first check see a fully constructed instance.
     */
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

    public synchronized <T> T createApi(Class<T> clazz) {
        // The synchronized method keeps two first callers from building two Retrofit objects;
        // after that, the same one is reused.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(NetWorkHelper.getInstance().getXParams(BASE_URL).getUri())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(clazz);
    }
}
