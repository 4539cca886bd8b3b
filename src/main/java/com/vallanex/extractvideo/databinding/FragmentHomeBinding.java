/*
 * Gives the home screen typed access to its layout: eight final view fields and the HomeFragment
 * variable. The static inflate and bind overloads all pass R.layout.fragment_home to the data
 * binding runtime, which constructs the concrete subclass, and that subclass supplies the views to
 * this constructor. setFragment is abstract, so its effect is decided by the subclass. getFragment
 * only returns the stored field, which is null until something assigns it.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_home: the search bar, the two entry cards and the HomeFragment
 * variable.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * This field is protected so that the subclass's setFragment can assign it; getFragment reads
     * it back.
     */
    @Bindable
    protected com.vallanex.extractvideo.mvvm.fragment.HomeFragment mFragment;

    @NonNull
    public final androidx.cardview.widget.CardView changeMd;

    @NonNull
    public final android.widget.ImageView deleteIV;

    @NonNull
    public final android.widget.TextView editSearch;

    @NonNull
    public final android.widget.LinearLayout fgExceptionTopRe;

    @NonNull
    public final android.widget.ImageView ivSearch;

    @NonNull
    public final android.widget.TextView lineBack;

    @NonNull
    public final android.widget.RelativeLayout lineSearch;

    @NonNull
    public final androidx.cardview.widget.CardView removeWm;

    /**
     * Parameters are in field-name order, which is not the slot order the Impl reads them in.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView changeMd
        , android.widget.ImageView deleteIV
        , android.widget.TextView editSearch
        , android.widget.LinearLayout fgExceptionTopRe
        , android.widget.ImageView ivSearch
        , android.widget.TextView lineBack
        , android.widget.RelativeLayout lineSearch
        , androidx.cardview.widget.CardView removeWm
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks, and it is
        // passed straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.changeMd = changeMd;
        this.deleteIV = deleteIV;
        this.editSearch = editSearch;
        this.fgExceptionTopRe = fgExceptionTopRe;
        this.ivSearch = ivSearch;
        this.lineBack = lineBack;
        this.lineSearch = lineSearch;
        this.removeWm = removeWm;
    }

    /**
     * The method is abstract, so whether setting the fragment triggers a rebind depends on the
     * subclass.
     */
    public abstract void setFragment(@Nullable com.vallanex.extractvideo.mvvm.fragment.HomeFragment Fragment);

    @Nullable
    public com.vallanex.extractvideo.mvvm.fragment.HomeFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil.getDefaultComponent(), which is null unless one was
        // installed.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the layout is added under root; the binding still wraps the
        // layout's own root view.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root's layout_* attributes are dropped until the caller
        // attaches the view.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_home, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from fragment_home rather than inflating a new
        // one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_home layout for this cast to hold.
        return (FragmentHomeBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_home);
    }
}
