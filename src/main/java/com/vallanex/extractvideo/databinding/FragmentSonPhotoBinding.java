/*
 * Gives the photo list typed access to its layout, exposing five views and no variables. All
 * inflate and bind overloads pass R.layout.fragment_son_photo to the data binding runtime, which
 * builds the concrete subclass. That subclass passes each mapped view to this constructor in
 * field-name order, and the fields stay fixed afterwards. The versions without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated versions.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_son_photo: the image grid with its download button, the empty hint
 * and the loading view, stacked in one FrameLayout.
 */
public abstract class FragmentSonPhotoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout acSearchLoadLin;

    @NonNull
    public final android.widget.Button btnDownImg;

    @NonNull
    public final android.widget.LinearLayout fgDownloadHintLin;

    @NonNull
    public final android.widget.LinearLayout imgContent;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerImg;

    protected FragmentSonPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout acSearchLoadLin
        , android.widget.Button btnDownImg
        , android.widget.LinearLayout fgDownloadHintLin
        , android.widget.LinearLayout imgContent
        , androidx.recyclerview.widget.RecyclerView recyclerImg
    ) {
        // _localFieldCount goes straight to ViewDataBinding, which sizes its per-field listener
        // storage from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.acSearchLoadLin = acSearchLoadLin;
        this.btnDownImg = btnDownImg;
        this.fgDownloadHintLin = fgDownloadHintLin;
        this.imgContent = imgContent;
        this.recyclerImg = recyclerImg;
    }

    @NonNull
    public static FragmentSonPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil.getDefaultComponent(), which is null unless one was
        // installed.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the layout is added under root; the binding still wraps the
        // layout's own root view.
        return ViewDataBinding.<FragmentSonPhotoBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_son_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSonPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root's layout_* attributes are dropped until the caller
        // attaches the view.
        return ViewDataBinding.<FragmentSonPhotoBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_son_photo, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSonPhotoBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from fragment_son_photo rather than inflating a
        // new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonPhotoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_son_photo layout for this cast to hold.
        return (FragmentSonPhotoBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_son_photo);
    }
}
