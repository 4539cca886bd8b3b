/*
 * MutableLiveData with two lifecycle-bound observe helpers that forward delivered values to a
 * LiveDataAction.
 */
package com.vallanex.extractvideo.mvvm.initial.livedata;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class BaseLiveData<T> extends MutableLiveData<T> {

    public void doNullCheckObserver(LifecycleOwner owner, LiveDataAction<T> action) {
        observe(owner, o -> {
            // Null values are logged as errors and never reach the action.
            if (o!=null){
                action.onNext(o);
            }else{
                Log.e("BaseLiveData","LiveData数据为空!!");
            }
        });
    }

    public void doObserver(LifecycleOwner owner, LiveDataAction<T> action) {
        observe(owner, action::onNext);
    }
}
