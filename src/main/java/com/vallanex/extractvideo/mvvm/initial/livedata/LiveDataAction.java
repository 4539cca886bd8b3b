/*
 * Callback that BaseLiveData observers invoke with each delivered value.
 */
package com.vallanex.extractvideo.mvvm.initial.livedata;

public interface LiveDataAction<T> {
    void onNext(T t);
}
