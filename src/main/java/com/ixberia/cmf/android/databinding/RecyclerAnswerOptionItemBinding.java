/*
 * Declares the typed views of the recycler_answer_option_item layout for the data binding library:
 * a card view, two image views, a text view and the ConstraintLayout root. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout's id. When the caller gives no component, DataBindingUtil's default component is filled
 * in. The library then creates the concrete subclass for the layout, and that subclass passes its
 * views to the protected constructor, which stores them after the superclass has taken the root
 * and the count of observed fields.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixberia.cmf.android.R;

public abstract class RecyclerAnswerOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView recyclerAnswerOptionCardView;

  @NonNull
  public final ImageView recyclerAnswerOptionImageView;

  @NonNull
  public final ConstraintLayout recyclerAnswerOptionRoot;

  @NonNull
  public final ImageView recyclerAnswerOptionSelectionIcon;

  @NonNull
  public final TextView recyclerAnswerOptionTextView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it is forwarded
   * unchanged to ViewDataBinding.
   */
  protected RecyclerAnswerOptionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView recyclerAnswerOptionCardView,
      ImageView recyclerAnswerOptionImageView, ConstraintLayout recyclerAnswerOptionRoot,
      ImageView recyclerAnswerOptionSelectionIcon, TextView recyclerAnswerOptionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerAnswerOptionCardView = recyclerAnswerOptionCardView;
    this.recyclerAnswerOptionImageView = recyclerAnswerOptionImageView;
    this.recyclerAnswerOptionRoot = recyclerAnswerOptionRoot;
    this.recyclerAnswerOptionSelectionIcon = recyclerAnswerOptionSelectionIcon;
    this.recyclerAnswerOptionTextView = recyclerAnswerOptionTextView;
  }

  @NonNull
  public static RecyclerAnswerOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this overload and the deprecated one reach the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerAnswerOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.recycler_answer_option_item under root, attaches it only
    // if attachToRoot is true, and returns the binding the library made for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<RecyclerAnswerOptionItemBinding>inflateInternal(inflater, R.layout.recycler_answer_option_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerAnswerOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload with the default component instead of repeating the
    // inflateInternal call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerAnswerOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the item is inflated without layout parameters from any parent
    // and is not attached anywhere.
    return ViewDataBinding.<RecyclerAnswerOptionItemBinding>inflateInternal(inflater, R.layout.recycler_answer_option_item, null, false, component);
  }

  public static RecyclerAnswerOptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerAnswerOptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this view and layout id; the cast assumes the view
    // was inflated from recycler_answer_option_item.
    return (RecyclerAnswerOptionItemBinding)bind(component, view, R.layout.recycler_answer_option_item);
  }
}
