/*
 * Gives the download list typed access to its layout. rvTask and tvEmpty are the only views it
 * exposes, and the layout declares no variables. Every inflate or bind overload ends in
 * inflateInternal or bind with R.layout.fragment_general_task. The runtime then builds
 * FragmentGeneralTaskBindingImpl, which passes slots 1 and 2 into this constructor.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.extractvideo.R;

/**
 * Binding for fragment_general_task (the download list): the task list and its empty hint.
 */
public abstract class FragmentGeneralTaskBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final TextView tvEmpty;

  protected FragmentGeneralTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvTask, TextView tvEmpty) {
    // Receives 0 from the subclass, because the layout has no observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTask = rvTask;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static FragmentGeneralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGeneralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added under root; the binding still wraps the layout's
    // own root view.
    return ViewDataBinding.<FragmentGeneralTaskBinding>inflateInternal(inflater, R.layout.fragment_general_task, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGeneralTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGeneralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_* attributes are dropped until the caller attaches
    // the view.
    return ViewDataBinding.<FragmentGeneralTaskBinding>inflateInternal(inflater, R.layout.fragment_general_task, null, false, component);
  }

  public static FragmentGeneralTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGeneralTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_general_task layout for this cast to hold.
    return (FragmentGeneralTaskBinding)bind(component, view, R.layout.fragment_general_task);
  }
}
