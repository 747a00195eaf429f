/*
 * Declares the data-binding class for the string row layout, exposing its ConstraintLayout
 * background and its text view as final fields filled by a subclass constructor. All inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout's id, and both bind overloads
 * end in ViewDataBinding.bind; the overloads without a component argument supply DataBindingUtil's
 * default component and forward to the deprecated ones that take it.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

public abstract class RecyclerStringItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout recyclerStringItemBackground;

  @NonNull
  public final TextView recyclerStringItemTextView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observed fields;
   * RecyclerStringItemBindingImpl passes zero.
   */
  protected RecyclerStringItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout recyclerStringItemBackground, TextView recyclerStringItemTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerStringItemBackground = recyclerStringItemBackground;
    this.recyclerStringItemTextView = recyclerStringItemTextView;
  }

  @NonNull
  public static RecyclerStringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerStringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout gets inflated, so the returned object is always bound to
    // recycler_string_item whatever root is passed.
    return ViewDataBinding.<RecyclerStringItemBinding>inflateInternal(inflater, R.layout.recycler_string_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerStringItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerStringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerStringItemBinding>inflateInternal(inflater, R.layout.recycler_string_item, null, false, component);
  }

  @NonNull
  public static RecyclerStringItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerStringItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this type's implementation; view must be the root
    // of an inflated recycler_string_item.
    return (RecyclerStringItemBinding)bind(component, view, R.layout.recycler_string_item);
  }
}
