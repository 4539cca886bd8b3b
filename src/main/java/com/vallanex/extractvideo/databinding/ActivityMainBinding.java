/*
 * Typed view holder for activity_main, which MainActivity reads through mBinding: it exposes the
 * ad LinearLayout, the FrameLayout that hosts the fragments and the bottom navigation bar, and
 * declares no variables. Every static inflate and bind overload reaches ViewDataBinding with
 * R.layout.activity_main, and the shorter ones pass DataBindingUtil's default component.
 * ActivityMainBindingImpl looks up the views and passes them to the constructor.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.vallanex.extractvideo.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adlayout;

  /**
   * This is the container that MainActivity's show methods add fragments to, by the id
   * R.id.fragmentContent.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final BottomNavigationBar mBottomNavigationView;

  /**
   * Takes the views in this order; the subclass casts each one from its slot in the bindings
   * array.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adlayout, FrameLayout fragmentContent,
      BottomNavigationBar mBottomNavigationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adlayout = adlayout;
    this.fragmentContent = fragmentContent;
    this.mBottomNavigationView = mBottomNavigationView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form inflates with no parent and never attaches, so the caller must add the root view.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
