/*
 * Provides the static entry points for binding the download screen's layout. Each inflate and bind
 * overload names R.layout.fragment_download and lets the data binding runtime create
 * FragmentDownloadBindingImpl, which maps only the root view. The forms without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated forms.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_download. The layout has no ids and no variables, so there are no
 * fields.
 */
public abstract class FragmentDownloadBinding extends ViewDataBinding {

    protected FragmentDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // The subclass passes 0 here because nothing in the layout is observed.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the layout is added under root, but the returned binding still
        // wraps the layout's own root view.
        return ViewDataBinding.<FragmentDownloadBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_download, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the layout_* attributes on the layout's root are ignored and the
        // caller must attach the view to a container.
        return ViewDataBinding.<FragmentDownloadBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_download, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentDownloadBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDownloadBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_download layout for this cast to hold.
        return (FragmentDownloadBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_download);
    }
}
