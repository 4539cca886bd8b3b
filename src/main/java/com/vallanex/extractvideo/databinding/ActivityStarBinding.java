/*
 * Typed view holder for activity_star: it exposes a MagicIndicator and a QMUIViewPager as final
 * fields, plus a bindable StarActivity variable named fragment. Every inflate and bind overload
 * reaches ViewDataBinding with R.layout.activity_star, and the shorter ones supply
 * DataBindingUtil's default component. ActivityStarBindingImpl finds the views and implements
 * setFragment.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.mvvm.activity.StarActivity;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityStarBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final QMUIViewPager viewPager;

  /**
   * Written by setFragment in the subclass and returned by getFragment; it is null until set.
   */
  @Bindable
  protected StarActivity mFragment;

  protected ActivityStarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, QMUIViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setFragment(@Nullable StarActivity fragment);

  @Nullable
  public StarActivity getFragment() {
    return mFragment;
  }

  @NonNull
  public static ActivityStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_star into root when attachToRoot is true; otherwise root is only used for
    // layout parameters.
    return ViewDataBinding.<ActivityStarBinding>inflateInternal(inflater, R.layout.activity_star, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStarBinding>inflateInternal(inflater, R.layout.activity_star, null, false, component);
  }

  public static ActivityStarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_star.
    return (ActivityStarBinding)bind(component, view, R.layout.activity_star);
  }
}
