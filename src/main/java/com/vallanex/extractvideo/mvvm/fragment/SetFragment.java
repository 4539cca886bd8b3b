/*
 * Settings screen that binds its layout, installs a titled toolbar with an up arrow as the action
 * bar, and tints the status bar.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentSetBinding;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.sniffing.utils.StatusBarUtil;
import com.vallanex.videoengine.model.VmMessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class SetFragment extends SillFragment<FragmentSetBinding> {
    Toolbar mToolBar;


    /**
     * Returns a fresh instance with no arguments.
     */
    public static SetFragment newInstance() {
        return new SetFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_set;
    }

    @Override
    public void initData() {
        mBinding.setFragment(this);
        mToolBar = mBinding.toolbar;
        mToolBar.setTitle("设置");
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#4AA6E7"));
        setSupportActionBarBackground(mToolBar);
        // Must follow setSupportActionBarBackground, since the action bar being configured is the
        // toolbar installed there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Ignores every VmMessageEvent delivered to it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
    }



}
