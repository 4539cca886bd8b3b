/*
 * Declares the binding for the fragment_set layout. It holds final references to six of its views
 * and a bindable SetFragment reference that a subclass sets. The static inflate and bind overloads
 * build or attach to that layout's view tree through ViewDataBinding, using DataBindingUtil's
 * default component when none is given.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSetBinding extends ViewDataBinding {

    /**
     * Protected so the concrete setter can assign it. It stays null until that setter runs.
     */
    @Bindable
    protected com.vallanex.extractvideo.mvvm.fragment.SetFragment mFragment;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;

    @NonNull
    public final android.widget.FrameLayout fragmentContent;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvSetPath;

    @NonNull
    public final android.widget.TextView tvSetSize;

    @NonNull
    public final android.widget.TextView tvSetTime;

    /**
     * Views arrive already cast, in this fixed order. _localFieldCount is passed through to
     * ViewDataBinding.
     */
    protected FragmentSetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , android.widget.FrameLayout fragmentContent
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvSetPath
        , android.widget.TextView tvSetSize
        , android.widget.TextView tvSetTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.fragmentContent = fragmentContent;
        this.toolbar = toolbar;
        this.tvSetPath = tvSetPath;
        this.tvSetSize = tvSetSize;
        this.tvSetTime = tvSetTime;
    }

    public abstract void setFragment(@Nullable com.vallanex.extractvideo.mvvm.fragment.SetFragment Fragment);

    /**
     * Returns the fragment last stored by the subclass setter, possibly null.
     */
    @Nullable
    public com.vallanex.extractvideo.mvvm.fragment.SetFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated variants accept the component as a plain Object and forward it unchanged.
        return ViewDataBinding.<FragmentSetBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_set, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and attachToRoot false, so the layout is inflated standalone without
        // parent layout parameters.
        return ViewDataBinding.<FragmentSetBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_set, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSetBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of a fragment_set view tree.
        return (FragmentSetBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_set);
    }
}
