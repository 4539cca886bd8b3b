/*
 * Splits Result envelopes by their own code: 200 yields the data, and any other code yields an
 * error.
 */
package com.vallanex.extractvideo.network.observer;

import com.vallanex.extractvideo.network.listener.ObserverListener;

public class BaseDefaultObservable<T> extends BaseObserver<T> {

    private static final int SUCCESSCODE = 200;

    public BaseDefaultObservable(ObserverListener<T> listener) {
        super(listener);
    }

    @Override
    void onResponse(T response, int code, String msg) {
        // For example, an envelope with code 401 calls onError(401, msg) and its data is
        // discarded.
        if (code != SUCCESSCODE) {
            listener.onError(code,msg);
        }else{
            listener.onNext(response);
        }
    }

    @Override
    void onResponseError(int code, String message, T response) {
        listener.onError(code, message);
    }
}
