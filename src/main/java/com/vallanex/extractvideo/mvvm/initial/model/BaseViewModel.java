/*
 * Base view model that lazily owns one HTTP client and sends screen-level commands through a
 * shared status stream. Requests go through httpClient or api, and both create the same client on
 * first use. onCleared disposes that client, which cancels the requests it tracks.
 * stopRefreshOrLoad and finish post ViewModelStatus codes, which a view, such as the one the
 * factory wires, turns into refresh-layout or activity actions.
 */
package com.vallanex.extractvideo.mvvm.initial.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.vallanex.extractvideo.entity.Result;
import com.vallanex.extractvideo.mvvm.initial.livedata.BaseLiveData;
import com.vallanex.extractvideo.network.APIService;
import com.vallanex.extractvideo.network.HttpClient;
import com.vallanex.extractvideo.network.listener.HttpClientListener;

import io.reactivex.Observable;

public abstract class BaseViewModel extends ViewModel {

    public BaseLiveData<ViewModelStatus> mCommonStatusLiveData = new BaseLiveData<>();
    /**
     * Created on the first call to httpClient or api and shared by both; it stays null if neither
     * is used, and onCleared then skips disposal.
     */
    private HttpClient mClient;
    private LifecycleOwner mOwner;

    public LifecycleOwner getOwner() {
        return mOwner;
    }

    public void setOwner(LifecycleOwner owner) {
        this.mOwner = owner;
    }

    /**
     * Hands the observable and listener to the shared client, which tracks the subscription so
     * onCleared can cancel it.
     */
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

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mClient != null) {
            mClient.dispose();
        }
        // Drops the owner reference that the factory set, so the cleared model no longer holds the
        // activity or fragment.
        mOwner = null;
    }

    public void stopRefreshOrLoad(boolean noMoreData) {
        if (noMoreData)
            mCommonStatusLiveData.setValue(new ViewModelStatus(ViewModelStatus.NO_MORE_DATA));
        else
            mCommonStatusLiveData.setValue(new ViewModelStatus(ViewModelStatus.STOP_REFRESH_LOAD));
    }

    public void finish() {
        mCommonStatusLiveData.setValue(new ViewModelStatus(ViewModelStatus.FINISH_ACTIVITY));
    }

    public static class ViewModelStatus {

        public static final int STOP_REFRESH_LOAD = 1;
        public static final int FINISH_ACTIVITY = 2;
        public static final int NO_MORE_DATA = 3;
        private int status;
        private String message;

        /**
         * Leaves status at 0, which matches none of the three codes, so the factory's switch
         * ignores it unless setStatus is called first.
         */
        public ViewModelStatus() {
            super();
        }

        public ViewModelStatus(int status) {
            super();
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }
}
