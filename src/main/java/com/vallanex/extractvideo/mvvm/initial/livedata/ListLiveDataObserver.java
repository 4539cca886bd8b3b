/*
 * Turns ListLiveData change events into UI work: CHANGED triggers a full adapter refresh and
 * STOP_REFRESH stops the SwipeRefreshLayout spinner. The single-argument constructor leaves
 * refreshLayout null, and STOP_REFRESH then does nothing. Null events are ignored.
 */
package com.vallanex.extractvideo.mvvm.initial.livedata;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;

public class ListLiveDataObserver implements Observer<ListLiveDataChangeEvent> {

    private final RecyclerView.Adapter<BaseViewHolder> mAdapter;
    private SwipeRefreshLayout refreshLayout;

    public ListLiveDataObserver(RecyclerView.Adapter<BaseViewHolder> mAdapter,SwipeRefreshLayout refreshLayout) {
        this.mAdapter = mAdapter;
        this.refreshLayout = refreshLayout;
    }

    public ListLiveDataObserver(RecyclerView.Adapter<BaseViewHolder> mAdapter){
        this.mAdapter = mAdapter;
    }

    @Override
    public void onChanged(ListLiveDataChangeEvent changeEvent) {
        if (changeEvent != null) {
            switch (changeEvent.getListLiveDataState()) {
                case CHANGED:
                    // Rebinds every item, since events carry no positions.
                    mAdapter.notifyDataSetChanged();
                    break;
                case STOP_REFRESH:
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }
}
