/*
 * Mutable holder for one ListLiveDataState, created fresh for each emission by ListLiveData and
 * read by ListLiveDataObserver to choose its action.
 */
package com.vallanex.extractvideo.mvvm.initial.livedata;

public class ListLiveDataChangeEvent {

    private ListLiveDataState listLiveDataState;

    public ListLiveDataChangeEvent(ListLiveDataState listLiveDataState) {
        this.listLiveDataState = listLiveDataState;
    }

    public ListLiveDataState getListLiveDataState() {
        return listLiveDataState;
    }

    public void setListLiveDataState(ListLiveDataState listLiveDataState) {
        this.listLiveDataState = listLiveDataState;
    }
}
