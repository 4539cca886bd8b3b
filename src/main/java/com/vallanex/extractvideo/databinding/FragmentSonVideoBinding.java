/*
 * Gives typed access to the seven views of fragment_son_video, including a VideoView from the
 * doikki player library, plus the static ways to create or attach the binding. Inflation and bind
 * both resolve through the fragment_son_video id to FragmentSonVideoBindingImpl. That class hands
 * the views found in its slot array to the protected constructor, and the fields never change
 * afterwards. The root FrameLayout is not exposed here.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_son_video: the player with the download button and the list button
 * (btnListB inside its container btnList), the empty hint and the loading view.
 */
public abstract class FragmentSonVideoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout acSearchLoadLin;

    @NonNull
    public final android.widget.Button btnDown;

    @NonNull
    public final android.widget.LinearLayout btnList;

    @NonNull
    public final android.widget.Button btnListB;

    @NonNull
    public final android.widget.LinearLayout fgDownloadHintLin;

    @NonNull
    public final xyz.doikki.videoplayer.player.VideoView player;

    @NonNull
    public final android.widget.LinearLayout videoContent;

    /**
     * The seven views arrive in field order, so the Impl's casts must line up: acSearchLoadLin
     * comes from slot 7, btnDown from 3, btnList from 4, btnListB from 5, fgDownloadHintLin from
     * 6, player from 2 and videoContent from 1. Two Buttons and four LinearLayouts share types, so
     * a swapped index would still compile.
     */
    protected FragmentSonVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout acSearchLoadLin
        , android.widget.Button btnDown
        , android.widget.LinearLayout btnList
        , android.widget.Button btnListB
        , android.widget.LinearLayout fgDownloadHintLin
        , xyz.doikki.videoplayer.player.VideoView player
        , android.widget.LinearLayout videoContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acSearchLoadLin = acSearchLoadLin;
        this.btnDown = btnDown;
        this.btnList = btnList;
        this.btnListB = btnListB;
        this.fgDownloadHintLin = fgDownloadHintLin;
        this.player = player;
        this.videoContent = videoContent;
    }

    @NonNull
    public static FragmentSonVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflation runs through ViewDataBinding, which also creates the concrete binding for this
        // layout id. The attachToRoot flag behaves as it does in LayoutInflater.inflate.
        return ViewDataBinding.<FragmentSonVideoBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_son_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSonVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned root stays detached until
        // the caller adds it.
        return ViewDataBinding.<FragmentSonVideoBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_son_video, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSonVideoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_son_video layout for this cast to hold.
        return (FragmentSonVideoBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_son_video);
    }
}
