/*
 * Runs an observable of Result envelopes and reports the outcome to an HttpClientListener. client
 * wraps the listener in a BaseDefaultObservable and collects each subscription's disposable, so
 * dispose cancels every request this instance started.
 */
package com.vallanex.extractvideo.network;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallanex.extractvideo.entity.Result;
import com.vallanex.extractvideo.network.listener.HttpClientListener;
import com.vallanex.extractvideo.network.listener.ObserverListener;
import com.vallanex.extractvideo.network.observer.BaseDefaultObservable;
import com.vallanex.extractvideo.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HttpClient {

    private final CompositeDisposable compositeDisposable;

    public HttpClient() {
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Asks the shared RetrofitApiFactory instance for the APIService on every call; nothing is
     * cached in this class.
     */
    public APIService getApiService() {
        return RetrofitApiFactory.getInstance().createApi(APIService.class);
    }

    public <T> void client(Observable<Result<T>> observable, HttpClientListener<T> listener) {
        // When offline, the observable is never subscribed, and the listener gets code 503 at once
        // on the calling thread.
        if (NetworkUtils.isConnected()) {
            BaseDefaultObservable<T> observer = new BaseDefaultObservable<T>(new ObserverListener<T>() {
                @Override
                public void onLoading(Disposable d) {
                    // Collected so dispose can cancel the request; once disposed, RxJava's
                    // CompositeDisposable disposes any later addition immediately.
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(T response) {
                    listener.onSuccess(response);
                }

                @Override
                public void onError(int code, String msg) {
                    listener.onError(code, msg);
                }
            });
            observable.compose(RxSchedulers.compose()).subscribe(observer);
        } else {
            listener.onError(503, "网络连接错误,请检查网络");
        }
    }

    public void dispose() {
        compositeDisposable.dispose();
    }

}
