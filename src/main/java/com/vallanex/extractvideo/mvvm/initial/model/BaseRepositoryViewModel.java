/*
 * Disposes the repositories a view model holds once that view model is cleared.
 */
package com.vallanex.extractvideo.mvvm.initial.model;

import com.vallanex.extractvideo.mvvm.initial.repository.BaseRepository;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRepositoryViewModel extends BaseViewModel {

    private List<BaseRepository> mRepositoryList = new ArrayList<>();

    public abstract void addRepository(List<BaseRepository> list);

    @Override
    protected void onCleared() {
        super.onCleared();
        // The list is filled only now, at clear time, so a subclass must add here every repository
        // it wants disposed.
        addRepository(mRepositoryList);
        for (BaseRepository repository : mRepositoryList) {
            repository.onDispose();
        }
    }
}
