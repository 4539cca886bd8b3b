/*
 * Holds typed references to the views of the fragment_son_star layout and offers the static entry
 * points that create them. The inflate and bind methods pass the layout id to ViewDataBinding,
 * which builds FragmentSonStarBindingImpl and sends the located views up through the protected
 * constructor. The fields are final and set once there, so callers read them directly instead of
 * calling findViewById. The root is exposed as coor instead of being held privately.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_son_star: the list, its empty view and the clear button inside the
 * root CoordinatorLayout (coor).
 */
public abstract class FragmentSonStarBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout animationView;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton btnClear;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coor;

    @NonNull
    public final android.widget.LinearLayout llContent;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTaskList;

    /**
     * Parameters come in the same alphabetical order as the fields, not in layout order.
     * FragmentSonStarBindingImpl fills them from its slot array, taking animationView from slot 3
     * and coor from slot 0, which is the root. _localFieldCount is the number of observed fields,
     * and the Impl passes 0.
     */
    protected FragmentSonStarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout animationView
        , com.google.android.material.floatingactionbutton.FloatingActionButton btnClear
        , androidx.coordinatorlayout.widget.CoordinatorLayout coor
        , android.widget.LinearLayout llContent
        , androidx.recyclerview.widget.RecyclerView rvTaskList
    ) {
        // The superclass must be built before the fields are assigned. The Impl clears the coor
        // tag and schedules the first pass only after this constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.btnClear = btnClear;
        this.coor = coor;
        this.llContent = llContent;
        this.rvTaskList = rvTaskList;
    }

    @NonNull
    public static FragmentSonStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and defers to the four-argument overload. With
        // attachToRoot false, a non-null root only provides layout params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentSonStarBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_son_star, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSonStarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached. The caller adds getRoot() itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentSonStarBinding>inflateInternal(inflater, com.vallanex.extractvideo.R.layout.fragment_son_star, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSonStarBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSonStarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_son_star layout for this cast to hold.
        return (FragmentSonStarBinding)bind(bindingComponent, view, com.vallanex.extractvideo.R.layout.fragment_son_star);
    }
}
