/*
 * Stand-in for LFilePicker's data-binding mapper (com.leon.lfilepickerlibrary.DataBinderMapperImpl),
 * which no registry here serves. The app's mapper lists it among its dependencies; the library's
 * screens are not part of this build, so it owns no layouts.
 */
package com.leon.lfilepickerlibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
