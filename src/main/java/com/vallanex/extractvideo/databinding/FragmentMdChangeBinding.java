/*
 * Declares the binding for the fragment_md_change layout. It holds final references to ten of its
 * views, filled once by the constructor, plus a bindable MdChangeFragment reference that a
 * subclass sets. The inflate overloads build the view tree from that layout and bind it, while the
 * bind overloads attach to a tree that already exists. Each overload without a component argument
 * passes DataBindingUtil's default component.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMdChangeBinding extends ViewDataBinding {

    /**
     * Protected so the concrete setter can assign it. It is null until that setter runs.
     */
    @Bindable
    protected com.vallanex.extractvideo.mvvm.fragment.MdChangeFragment mFragment;

    @NonNull
    public final android.widget.LinearLayout animationView;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;

    @NonNull
    public final android.widget.LinearLayout fgHistoryDataLin;

    @NonNull
    public final android.widget.FrameLayout fragmentContent;

    @NonNull
    public final android.widget.ImageView ivAliAdd;

    @NonNull
    public final android.widget.LinearLayout ivAliAddLin;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvClear;

    @NonNull
    public final android.widget.TextView tvTint;

    /**
     * The view arguments arrive already cast, in this fixed order, from the subclass.
     * _localFieldCount is passed through to ViewDataBinding unchanged.
     */
    protected FragmentMdChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout animationView
        , com.google.android.material.appbar.AppBarLayout appbar
        , android.widget.LinearLayout fgHistoryDataLin
        , android.widget.FrameLayout fragmentContent
        , android.widget.ImageView ivAliAdd
        , android.widget.LinearLayout ivAliAddLin
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvClear
        , android.widget.TextView tvTint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.appbar = appbar;
        this.fgHistoryDataLin = fgHistoryDataLin;
        this.fragmentContent = fragmentContent;
        this.ivAliAdd = ivAliAdd;
        this.ivAliAddLin = ivAliAddLin;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvClear = tvClear;
        this.tvTint = tvTint;
    }

    public abstract void setFragment(@Nullable com.vallanex.extractvideo.mvvm.fragment.MdChangeFragment Fragment);

    /**
     * Returns whatever the subclass setter last stored, which may be null.
     */
    @Nullable
    public com.vallanex.extractvideo.mvvm.fragment.MdChangeFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentMdChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMdChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated variants take the component as a plain Object and forward it unchanged.
        return ViewDataBinding.<FragmentMdChangeBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_md_change, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMdChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMdChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and attachToRoot false, so the layout is inflated standalone without
        // parent layout parameters.
        return ViewDataBinding.<FragmentMdChangeBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_md_change, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentMdChangeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMdChangeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of a fragment_md_change view tree.
        return (FragmentMdChangeBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_md_change);
    }
}
