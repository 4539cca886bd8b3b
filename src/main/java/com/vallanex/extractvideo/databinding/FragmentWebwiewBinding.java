/*
 * Declares the five views of the in-app browser layout as public final fields, filled once by the
 * generated subclass's constructor. The static inflate and bind methods all resolve to the
 * R.layout.fragment_webwiew layout through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package com.vallanex.extractvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallanex.extractvideo.R;

/**
 * Binding for fragment_webwiew: the in-app browser page (title bar, web view, download button).
 */
public abstract class FragmentWebwiewBinding extends ViewDataBinding {
  @NonNull
  public final TextView browBack;

  @NonNull
  public final TextView browCount;

  @NonNull
  public final TextView browDown;

  @NonNull
  public final TextView browTitle;

  @NonNull
  public final WebView browWeb;

  /**
   * Views arrive in the order browBack, browCount, browDown, browTitle, browWeb, and each is
   * stored unchanged in the field of the same name.
   */
  protected FragmentWebwiewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView browBack, TextView browCount, TextView browDown, TextView browTitle,
      WebView browWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browBack = browBack;
    this.browCount = browCount;
    this.browDown = browDown;
    this.browTitle = browTitle;
    this.browWeb = browWeb;
  }

  @NonNull
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into an optional parent; with attachToRoot false the parent only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebwiewBinding>inflateInternal(inflater, R.layout.fragment_webwiew, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebwiewBinding>inflateInternal(inflater, R.layout.fragment_webwiew, null, false, component);
  }

  public static FragmentWebwiewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebwiewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds this layout instead of inflating a new one; the cast assumes
    // the view really came from fragment_webwiew.
    return (FragmentWebwiewBinding)bind(component, view, R.layout.fragment_webwiew);
  }
}
