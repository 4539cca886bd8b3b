/*
 * Gets a BaseViewModel for an activity or fragment and links its status stream to that host. Each
 * method fetches the model from a ViewModelProvider scoped to the host and stores the host as
 * owner. It then observes mCommonStatusLiveData: FINISH_ACTIVITY closes the activity, and the two
 * refresh codes update the optional refresh layout.
 */
package com.vallanex.extractvideo.mvvm.initial.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.vallanex.extractvideo.tool.refresh.RefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ViewModelFactoryUtils {

    /**
     * The provider returns the same instance for the same activity and class, so a second call
     * reaches the same model and repeats the owner and observer setup on it.
     */
    public static <ViewModel extends BaseViewModel> ViewModel getViewModel(FragmentActivity activity, Class<ViewModel> modelClass, SmartRefreshLayout mSmart) {
        ViewModel model = new ViewModelProvider(activity).get(modelClass);
        model.setOwner(activity);
        model.mCommonStatusLiveData.doObserver(activity, status -> {
            switch (status.getStatus()) {
                case BaseViewModel.ViewModelStatus.FINISH_ACTIVITY:
                    activity.finish();
                    break;
                case BaseViewModel.ViewModelStatus.NO_MORE_DATA:
                    // A null layout turns NO_MORE_DATA and STOP_REFRESH_LOAD into no-ops, so a
                    // screen without a refresh layout can pass null.
                    if (mSmart != null)
                        RefreshUtil.noData(mSmart);
                    break;
                case BaseViewModel.ViewModelStatus.STOP_REFRESH_LOAD:
                    if (mSmart != null)
                        RefreshUtil.stopRefreshOrLoad(mSmart);
                    break;
                default:
                    break;
            }
        });
        return model;
    }

    /**
     * Scopes the model to the fragment rather than its activity, so each fragment instance gets
     * its own model.
     */
    public static <ViewModel extends BaseViewModel> ViewModel getViewModel(Fragment fragment, Class<ViewModel> modelClass, SmartRefreshLayout mSmart) {
        ViewModel model = new ViewModelProvider(fragment).get(modelClass);
        model.setOwner(fragment);
        model.mCommonStatusLiveData.doObserver(fragment, status -> {
            switch (status.getStatus()) {
                case BaseViewModel.ViewModelStatus.FINISH_ACTIVITY:
                    // getActivity returns null when the fragment is not attached; finish is then
                    // skipped instead of throwing.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null)
                        activity.finish();
                    break;
                case BaseViewModel.ViewModelStatus.NO_MORE_DATA:
                    if (mSmart != null)
                        RefreshUtil.noData(mSmart);
                    break;
                case BaseViewModel.ViewModelStatus.STOP_REFRESH_LOAD:
                    if (mSmart != null)
                        RefreshUtil.stopRefreshOrLoad(mSmart);
                    break;
                default:
                    break;
            }
        });
        return model;
    }


}
