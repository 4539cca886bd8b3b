/*
 * Exposes the four named views of the fragment_son_text layout as final fields and provides the
 * static ways to obtain them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * the fragment_son_text id, and bind maps an inflated view through the same id. Either route
 * yields FragmentSonTextBindingImpl, which fills the fields once through the protected
 * constructor.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_son_text: the text with its copy button, the empty hint and the
 * loading view.
 */
public abstract class FragmentSonTextBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout acSearchLoadLin;

    @NonNull
    public final android.widget.Button btnCopy;

    @NonNull
    public final android.widget.LinearLayout fgDownloadHintLin;

    @NonNull
    public final android.widget.TextView tvContent;

    /**
     * FragmentSonTextBindingImpl passes its slots here in the order 4, 2, 3 and 1, matching the id
     * table that put tv_content in slot 1. The root FrameLayout in slot 0 has no parameter and
     * stays private in the Impl.
     */
    protected FragmentSonTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout acSearchLoadLin
        , android.widget.Button btnCopy
        , android.widget.LinearLayout fgDownloadHintLin
        , android.widget.TextView tvContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acSearchLoadLin = acSearchLoadLin;
        this.btnCopy = btnCopy;
        this.fgDownloadHintLin = fgDownloadHintLin;
        this.tvContent = tvContent;
    }

    @NonNull
    public static FragmentSonTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated overload takes the component as a plain Object. The non-deprecated
        // overloads pass DataBindingUtil.getDefaultComponent() into it.
        return ViewDataBinding.<FragmentSonTextBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_son_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSonTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentSonTextBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_son_text, null, false, bindingComponent);
    }
    /**
     * Looks up the default component and delegates to the deprecated overload, which maps the
     * view's tree against the fragment_son_text id.
     */
    @NonNull
    public static FragmentSonTextBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_son_text layout for this cast to hold.
        return (FragmentSonTextBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_son_text);
    }
}
