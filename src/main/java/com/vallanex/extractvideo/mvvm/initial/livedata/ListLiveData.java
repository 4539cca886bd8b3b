/*
 * ArrayList that reports changes through mLiveData. Both addAll overloads emit a CHANGED event
 * only when elements were actually added, and post emits any given state. Other mutators such as
 * add or clear emit nothing.
 */
package com.vallanex.extractvideo.mvvm.initial.livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collection;

public class ListLiveData<T> extends ArrayList<T> {

    public MutableLiveData<ListLiveDataChangeEvent> mLiveData = new MutableLiveData<>();

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean isAdd = super.addAll(c);
        if (isAdd) {
            // setValue must be called on the main thread; an empty collection returns false and
            // emits nothing.
            mLiveData.setValue(new ListLiveDataChangeEvent(ListLiveDataState.CHANGED));
        }
        return isAdd;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        boolean isAdd = super.addAll(index, c);
        if (isAdd) {
            mLiveData.setValue(new ListLiveDataChangeEvent(ListLiveDataState.CHANGED));
        }
        return isAdd;
    }

    public void post(ListLiveDataState state){
        mLiveData.setValue(new ListLiveDataChangeEvent(state));
    }
}
