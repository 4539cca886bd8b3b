/*
 * Gives the detail screen typed access to its layout: one final field per view with an id, plus
 * the DetailMatterFragment variable. Every inflate and bind overload passes
 * R.layout.fragment_detail_matter to the data binding runtime, which builds
 * FragmentDetailMatterBindingImpl. That subclass pulls each view out of its mapped slot and hands
 * it to this constructor. Callers inflate or bind first and then call setFragment; getFragment
 * returns null until then.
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
 * Base binding for fragment_detail_matter: title bar, the player and the web view sharing the
 * preview area, the loading view, and the favourite and download buttons.
 */
public abstract class FragmentDetailMatterBinding extends ViewDataBinding {

    @Bindable
    protected com.vallanex.extractvideo.mvvm.fragment.DetailMatterFragment mFragment;

    @NonNull
    public final android.widget.Button btnDown;

    @NonNull
    public final android.widget.ImageView collectIv;

    @NonNull
    public final android.widget.LinearLayout collectLin;

    @NonNull
    public final com.mingle.widget.LoadingView fgDetailLoadView;

    @NonNull
    public final com.tencent.smtt.sdk.WebView playWb;

    @NonNull
    public final xyz.doikki.videoplayer.player.VideoView player;

    @NonNull
    public final android.widget.ImageView titleLeftIv;

    @NonNull
    public final android.widget.TextView titleNameTv;

    /**
     * Views are stored in parameter order (field-name order), not in slot order.
     */
    protected FragmentDetailMatterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnDown
        , android.widget.ImageView collectIv
        , android.widget.LinearLayout collectLin
        , com.mingle.widget.LoadingView fgDetailLoadView
        , com.tencent.smtt.sdk.WebView playWb
        , xyz.doikki.videoplayer.player.VideoView player
        , android.widget.ImageView titleLeftIv
        , android.widget.TextView titleNameTv
    ) {
        // The subclass passes 0 as the local field count because it tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDown = btnDown;
        this.collectIv = collectIv;
        this.collectLin = collectLin;
        this.fgDetailLoadView = fgDetailLoadView;
        this.playWb = playWb;
        this.player = player;
        this.titleLeftIv = titleLeftIv;
        this.titleNameTv = titleNameTv;
    }

    /**
     * FragmentDetailMatterBindingImpl implements this; the stored value is what getFragment
     * returns, and a null argument clears it.
     */
    public abstract void setFragment(@Nullable com.vallanex.extractvideo.mvvm.fragment.DetailMatterFragment Fragment);

    @Nullable
    public com.vallanex.extractvideo.mvvm.fragment.DetailMatterFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentDetailMatterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil.getDefaultComponent(), which is null unless one was
        // installed on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDetailMatterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the layout is added under root, but the returned binding still
        // wraps the layout's own root view, not root.
        return ViewDataBinding.<FragmentDetailMatterBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_detail_matter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDetailMatterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDetailMatterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the layout_* attributes on the layout's root are dropped until
        // the caller adds the view to a container.
        return ViewDataBinding.<FragmentDetailMatterBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_detail_matter, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentDetailMatterBinding bind(@NonNull View view) {
        // Wraps views that were already inflated from fragment_detail_matter instead of inflating
        // new ones.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDetailMatterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_detail_matter layout for this cast to hold.
        return (FragmentDetailMatterBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_detail_matter);
    }
}
