/*
 * Base fragment that inflates the layout from getRootViewId, binds it with data binding and
 * exposes the binding as mBinding. onViewCreated registers subclasses annotated with UserEvent on
 * the default EventBus and then calls initData, so initData runs after the binding exists.
 * onDestroy unregisters them. The remaining helpers forward to the host activity, casting it to
 * AppCompatActivity or its application to ApplicationVideo, and fetch view models through
 * ViewModelFactoryUtils with this fragment or its activity as owner.
 */
package com.vallanex.extractvideo.mvvm.initial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.vallanex.extractvideo.ApplicationVideo;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.extractvideo.mvvm.initial.model.BaseViewModel;
import com.vallanex.extractvideo.mvvm.initial.model.ViewModelFactoryUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class SillFragment<T extends ViewDataBinding> extends Fragment {
    private View rootView;
    public T mBinding;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context stays null until the view is created, and startActivity(Class) relies on it.
        this.context = getActivity();
        rootView = inflater.inflate(getRootViewId(), container, false);
        // mBinding is assigned here, before onViewCreated calls initData.
        mBinding = DataBindingUtil.bind(rootView);
        return rootView;
    }

    public abstract int getRootViewId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only classes carrying UserEvent were registered, so only they are unregistered.
            // EventBus exceptions are printed and swallowed so that destruction continues.
            if (this.getClass().isAnnotationPresent(UserEvent.class)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getRootView() {
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The view can be created again while this instance lives, because registration lasts
            // until onDestroy. EventBus throws when an object is registered twice, and the
            // isRegistered check prevents that.
            if (this.getClass().isAnnotationPresent(UserEvent.class) && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after registration, so events posted during setup can reach this fragment.
        initData();
    }

    public abstract void initData();

    public void setSupportActionBarBackground(Toolbar toolbar) {
        // The host must be an AppCompatActivity or the cast throws ClassCastException.
        toolbar.setBackgroundColor(ThemeUtils.getColorById(getActivity(), R.color.theme_color_primary));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public ApplicationVideo getApp() {
        return (ApplicationVideo) this.getActivity().getApplication();
    }

    protected Intent getIntent() {
        return getActivity().getIntent();
    }

    protected void startActivity(Class<?> c) {
        startActivity(new Intent(context, c));
    }

    protected void finish(){
        getActivity().finish();
    }

    public <ViewModel extends BaseViewModel> ViewModel getViewModel(Class<ViewModel> modelClass){
        // Passes no refresh layout; the overload below supplies one.
        return ViewModelFactoryUtils.getViewModel(this,modelClass,null);
    }

    public <ViewModel extends BaseViewModel> ViewModel getActivityViewModel(Class<ViewModel> modelClass){
        // Passes the host activity instead of this fragment as the view model owner.
        return ViewModelFactoryUtils.getViewModel(getActivity(),modelClass,null);
    }


    public <ViewModel extends BaseViewModel> ViewModel getViewModel(Class<ViewModel> modelClass, SmartRefreshLayout refreshLayout){
        return ViewModelFactoryUtils.getViewModel(this,modelClass,refreshLayout);
    }
}
