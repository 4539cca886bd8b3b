/*
 * Declares typed references to the seven named views of fragment_user_info and a bindable
 * UserInfoFragment variable, with static methods to inflate or bind the layout. Both routes
 * produce FragmentUserInfoBindingImpl, which fills the view fields through the protected
 * constructor and implements setFragment. Its setVariable forwards an id equal to BR.fragment to
 * setFragment, and getFragment returns whatever was last stored.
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
 * Base binding for fragment_user_info: VIP state, agreement and cancel-account entries, version
 * and device lines, plus the UserInfoFragment variable.
 */
public abstract class FragmentUserInfoBinding extends ViewDataBinding {

    /**
     * Null until setFragment stores a value, either directly or through setVariable with the
     * BR.fragment id. getFragment reads it back unchanged.
     */
    @Bindable
    protected com.vallanex.extractvideo.mvvm.fragment.UserInfoFragment mFragment;

    @NonNull
    public final android.widget.ImageView ivVip;

    @NonNull
    public final android.widget.TextView serverDeal;

    @NonNull
    public final android.widget.TextView tvLike;

    @NonNull
    public final android.widget.TextView tvLogOut;

    @NonNull
    public final android.widget.TextView tvSign;

    @NonNull
    public final android.widget.TextView tvVersion;

    @NonNull
    public final android.widget.TextView tvVipInfo;

    /**
     * Five TextViews in a row are told apart only by position, so a reorder compiles silently.
     */
    protected FragmentUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivVip
        , android.widget.TextView serverDeal
        , android.widget.TextView tvLike
        , android.widget.TextView tvLogOut
        , android.widget.TextView tvSign
        , android.widget.TextView tvVersion
        , android.widget.TextView tvVipInfo
    ) {
        // The fields are assigned after super returns. The Impl maps them as ivVip from slot 1,
        // tvLike 2, tvVipInfo 3, serverDeal 4, tvLogOut 5, tvVersion 6 and tvSign 7.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVip = ivVip;
        this.serverDeal = serverDeal;
        this.tvLike = tvLike;
        this.tvLogOut = tvLogOut;
        this.tvSign = tvSign;
        this.tvVersion = tvVersion;
        this.tvVipInfo = tvVipInfo;
    }

    /**
     * The concrete binding implements this. Passing null is allowed and replaces the stored
     * fragment with null.
     */
    public abstract void setFragment(@Nullable com.vallanex.extractvideo.mvvm.fragment.UserInfoFragment Fragment);

    /**
     * Returns null when no fragment has been set.
     */
    @Nullable
    public com.vallanex.extractvideo.mvvm.fragment.UserInfoFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_user_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attach, the caller must add the returned root to a container
        // itself.
        return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_user_info, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentUserInfoBinding bind(@NonNull View view) {
        // Delegates with the default component. The view should be the root inflated from
        // fragment_user_info.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_user_info layout for this cast to hold.
        return (FragmentUserInfoBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_user_info);
    }
}
