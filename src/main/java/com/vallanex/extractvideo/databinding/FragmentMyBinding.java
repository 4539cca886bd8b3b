/*
 * Declares the binding for the fragment_my layout. It holds final references to thirteen of its
 * views and a bindable MyFragment reference that a subclass sets. The static inflate overloads
 * create the view tree from that layout and bind it, and the bind overloads attach to a tree that
 * already exists. Overloads without a component argument use DataBindingUtil's default component.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMyBinding extends ViewDataBinding {

    /**
     * Protected so the concrete setter can assign it. It stays null until that setter runs.
     */
    @Bindable
    protected com.vallanex.extractvideo.mvvm.fragment.MyFragment mFragment;

    @NonNull
    public final android.widget.ImageView ivHeadImage;

    @NonNull
    public final android.widget.ImageView ivVip;

    @NonNull
    public final android.widget.LinearLayout layoutLogin;

    @NonNull
    public final com.qmuiteam.qmui.layout.QMUIFrameLayout layoutVip;

    @NonNull
    public final android.widget.TextView nickname;

    @NonNull
    public final android.widget.TextView tvCollect;

    @NonNull
    public final android.widget.TextView tvFeedback;

    @NonNull
    public final android.widget.TextView tvPrivacy;

    @NonNull
    public final android.widget.TextView tvPrivacy1;

    @NonNull
    public final android.widget.TextView tvSet;

    @NonNull
    public final android.widget.TextView tvShare;

    @NonNull
    public final android.widget.TextView tvUserInfo;

    @NonNull
    public final com.qmuiteam.qmui.layout.QMUIFrameLayout userInfoLayout;

    /**
     * The thirteen view references are assigned once here and are final, so the binding keeps
     * pointing at the views of the tree it was built from.
     */
    protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivHeadImage
        , android.widget.ImageView ivVip
        , android.widget.LinearLayout layoutLogin
        , com.qmuiteam.qmui.layout.QMUIFrameLayout layoutVip
        , android.widget.TextView nickname
        , android.widget.TextView tvCollect
        , android.widget.TextView tvFeedback
        , android.widget.TextView tvPrivacy
        , android.widget.TextView tvPrivacy1
        , android.widget.TextView tvSet
        , android.widget.TextView tvShare
        , android.widget.TextView tvUserInfo
        , com.qmuiteam.qmui.layout.QMUIFrameLayout userInfoLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHeadImage = ivHeadImage;
        this.ivVip = ivVip;
        this.layoutLogin = layoutLogin;
        this.layoutVip = layoutVip;
        this.nickname = nickname;
        this.tvCollect = tvCollect;
        this.tvFeedback = tvFeedback;
        this.tvPrivacy = tvPrivacy;
        this.tvPrivacy1 = tvPrivacy1;
        this.tvSet = tvSet;
        this.tvShare = tvShare;
        this.tvUserInfo = tvUserInfo;
        this.userInfoLayout = userInfoLayout;
    }

    public abstract void setFragment(@Nullable com.vallanex.extractvideo.mvvm.fragment.MyFragment Fragment);

    /**
     * Returns the fragment the subclass setter last stored, possibly null.
     */
    @Nullable
    public com.vallanex.extractvideo.mvvm.fragment.MyFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated variants accept the component as a plain Object and forward it unchanged.
        return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_my, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and attachToRoot false, so the layout is inflated standalone without
        // parent layout parameters.
        return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_my, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentMyBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of a fragment_my view tree.
        return (FragmentMyBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_my);
    }
}
