/*
 * Link from BaseObserver to HttpClient, carrying the subscription start, the successful data, or a
 * mapped error.
 */
package com.vallanex.extractvideo.network.listener;

import io.reactivex.disposables.Disposable;

public interface ObserverListener<T> {

    void onLoading(Disposable d);

    void onNext(T response);

    void onError(int code, String msg);
}
