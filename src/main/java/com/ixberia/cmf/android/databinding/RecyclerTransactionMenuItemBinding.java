/*
 * Declares the data-binding class for the transaction menu row layout, exposing its
 * ConstraintLayout background and its title and subtitle text views as final fields set by a
 * subclass constructor. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's id and every bind overload ends in ViewDataBinding.bind; overloads lacking a component
 * argument fetch DataBindingUtil's default component and forward to the deprecated ones.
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

public abstract class RecyclerTransactionMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout recyclerTransactionBackground;

  @NonNull
  public final TextView recyclerTransactionSubtitle;

  @NonNull
  public final TextView recyclerTransactionTitle;

  /**
   * Parameter order is background, subtitle, title; a subclass must pass its views in this order
   * rather than in the order they were mapped.
   */
  protected RecyclerTransactionMenuItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout recyclerTransactionBackground,
      TextView recyclerTransactionSubtitle, TextView recyclerTransactionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerTransactionBackground = recyclerTransactionBackground;
    this.recyclerTransactionSubtitle = recyclerTransactionSubtitle;
    this.recyclerTransactionTitle = recyclerTransactionTitle;
  }

  @NonNull
  public static RecyclerTransactionMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerTransactionMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes beside it, attaching is left to inflateInternal, which
    // receives attachToRoot as given.
    return ViewDataBinding.<RecyclerTransactionMenuItemBinding>inflateInternal(inflater, R.layout.recycler_transaction_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerTransactionMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerTransactionMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerTransactionMenuItemBinding>inflateInternal(inflater, R.layout.recycler_transaction_menu_item, null, false, component);
  }

  @NonNull
  public static RecyclerTransactionMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerTransactionMenuItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated recycler_transaction_menu_item, since the layout id
    // decides which binding class the result is cast from.
    return (RecyclerTransactionMenuItemBinding)bind(component, view, R.layout.recycler_transaction_menu_item);
  }
}
