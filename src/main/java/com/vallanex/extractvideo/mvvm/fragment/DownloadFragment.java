/*
 * Shows the fragment_download layout and binds nothing in initData, so the screen is whatever that
 * layout declares.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentDownloadBinding;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;

public class DownloadFragment extends SillFragment<FragmentDownloadBinding> {

    public static DownloadFragment getInstance() {
        return new DownloadFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initData() {

    }
}
