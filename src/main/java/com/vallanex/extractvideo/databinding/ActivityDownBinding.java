/*
 * Typed view holder for the activity_down layout: it exposes the back button, title bar, indicator
 * and ViewPager as final fields, plus a bindable StarActivity variable named fragment. Every
 * static inflate and bind method reaches ViewDataBinding with R.layout.activity_down, and the
 * shorter forms fill in DataBindingUtil's default component. ActivityDownBindingImpl supplies the
 * views and the setFragment body.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.mvvm.activity.StarActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityDownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acBack;

  @NonNull
  public final ViewPager fgDownloadVp;

  @NonNull
  public final RelativeLayout fgTitleRe;

  @NonNull
  public final MagicIndicator magicIndicator6;

  /**
   * Stored by the subclass's setFragment and read back by getFragment; the subclass's
   * executeBindings does not read it.
   */
  @Bindable
  protected StarActivity mFragment;

  /**
   * The views arrive already found by the subclass, which passes 0 for _localFieldCount because it
   * observes no fields.
   */
  protected ActivityDownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView acBack, ViewPager fgDownloadVp, RelativeLayout fgTitleRe,
      MagicIndicator magicIndicator6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acBack = acBack;
    this.fgDownloadVp = fgDownloadVp;
    this.fgTitleRe = fgTitleRe;
    this.magicIndicator6 = magicIndicator6;
  }

  public abstract void setFragment(@Nullable StarActivity fragment);

  @Nullable
  public StarActivity getFragment() {
    return mFragment;
  }

  @NonNull
  public static ActivityDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot decides whether
    // the view is added to root, as with LayoutInflater.
    return ViewDataBinding.<ActivityDownBinding>inflateInternal(inflater, R.layout.activity_down, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDownBinding>inflateInternal(inflater, R.layout.activity_down, null, false, component);
  }

  public static ActivityDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast assumes the view came from activity_down.
    return (ActivityDownBinding)bind(component, view, R.layout.activity_down);
  }
}
