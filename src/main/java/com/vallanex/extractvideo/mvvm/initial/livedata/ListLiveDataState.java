/*
 * Change kinds sent from ListLiveData to ListLiveDataObserver.
 */
package com.vallanex.extractvideo.mvvm.initial.livedata;

public enum ListLiveDataState {
    CHANGED,STOP_REFRESH
}
