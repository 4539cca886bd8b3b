/*
 * Holds final, typed references to nine views of the fragment_water_mark layout, among them an
 * EditText, a MagicIndicator and a QMUIViewPager. The static inflate and bind methods hand the
 * fragment_water_mark id to ViewDataBinding, which builds the concrete binding for that layout and
 * passes the located views up through the protected constructor. The class declares no bindable
 * variable and offers no setters, so callers set listeners and adapters on the fields themselves.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_water_mark: link input, paste/clear and start buttons, the hidden
 * Glide probe image, the hint area and the result tabs over their pager.
 */
public abstract class FragmentWaterMarkBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnStart;

    @NonNull
    public final android.widget.ImageView checkIv;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final android.widget.EditText edName;

    @NonNull
    public final android.widget.LinearLayout histLin;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIViewPager viewPager;

    @NonNull
    public final android.widget.ImageView waterBack;

    @NonNull
    public final android.widget.TextView waterPAndCTv;

    /**
     * Views arrive in alphabetical field order, not layout order. Two pairs share a type: checkIv
     * and waterBack are both ImageViews, and contentLayout and histLin are both LinearLayouts. A
     * binding that swaps either pair still compiles but hands callers the wrong view.
     */
    protected FragmentWaterMarkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnStart
        , android.widget.ImageView checkIv
        , android.widget.LinearLayout contentLayout
        , android.widget.EditText edName
        , android.widget.LinearLayout histLin
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , com.qmuiteam.qmui.widget.QMUIViewPager viewPager
        , android.widget.ImageView waterBack
        , android.widget.TextView waterPAndCTv
    ) {
        // Each field is set once after the superclass is built and is final, so callers may keep a
        // reference for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStart = btnStart;
        this.checkIv = checkIv;
        this.contentLayout = contentLayout;
        this.edName = edName;
        this.histLin = histLin;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
        this.waterBack = waterBack;
        this.waterPAndCTv = waterPAndCTv;
    }

    @NonNull
    public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Pass a null root with attachToRoot false, or a real container with true to attach at
        // once. Either way the default component is used.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentWaterMarkBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_water_mark, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The root is returned detached and gets no layout params from a parent.
        return ViewDataBinding.<FragmentWaterMarkBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_water_mark, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentWaterMarkBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWaterMarkBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_water_mark layout for this cast to hold.
        return (FragmentWaterMarkBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_water_mark);
    }
}
