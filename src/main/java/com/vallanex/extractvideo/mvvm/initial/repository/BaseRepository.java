/*
 * Base for data sources that make HTTP calls outside a view model, using a lazily created client
 * in the same way as BaseViewModel. onDispose cancels the requests that client tracks, and
 * BaseRepositoryViewModel calls it when its view model is cleared.
 */
package com.vallanex.extractvideo.mvvm.initial.repository;

import com.vallanex.extractvideo.entity.Result;
import com.vallanex.extractvideo.network.APIService;
import com.vallanex.extractvideo.network.HttpClient;
import com.vallanex.extractvideo.network.listener.HttpClientListener;

import io.reactivex.Observable;

public abstract class BaseRepository {

    private HttpClient mClient;

    public <T> void httpClient(Observable<Result<T>> observable, HttpClientListener<T> listener) {
        if (mClient == null) {
            mClient = new HttpClient();
        }
        mClient.client(observable, listener);
    }

    public APIService api() {
        if (mClient == null) {
            mClient = new HttpClient();
        }
        return mClient.getApiService();
    }

    public void onDispose() {
        if (mClient != null) {
            mClient.dispose();
        }
    }
}
