/*
 * Holds typed references to the four views of the empty container layout (a button, header text,
 * image and toolbar) with no bindable variables. The inflate and bind factories all resolve
 * R.layout.fragment_empty_container, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

/**
 * Abstract; a subclass supplies the views through the protected constructor.
 */
public abstract class FragmentEmptyContainerBinding extends ViewDataBinding {
  @NonNull
  public final Button emptyContainerGoBackButton;

  @NonNull
  public final TextView emptyContainerHeaderTextField;

  @NonNull
  public final ShapeableImageView emptyContainerImageView;

  @NonNull
  public final Toolbar emptyContainerToolbar;

  /**
   * The views are stored once in the order given; _localFieldCount reserves observable slots in
   * the base class.
   */
  protected FragmentEmptyContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button emptyContainerGoBackButton,
      TextView emptyContainerHeaderTextField, ShapeableImageView emptyContainerImageView,
      Toolbar emptyContainerToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContainerGoBackButton = emptyContainerGoBackButton;
    this.emptyContainerHeaderTextField = emptyContainerHeaderTextField;
    this.emptyContainerImageView = emptyContainerImageView;
    this.emptyContainerToolbar = emptyContainerToolbar;
  }

  /**
   * attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static FragmentEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the parentless variant below, both through inflateInternal.
    return ViewDataBinding.<FragmentEmptyContainerBinding>inflateInternal(inflater, R.layout.fragment_empty_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view.
    return ViewDataBinding.<FragmentEmptyContainerBinding>inflateInternal(inflater, R.layout.fragment_empty_container, null, false, component);
  }

  public static FragmentEmptyContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmptyContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (FragmentEmptyContainerBinding)bind(component, view, R.layout.fragment_empty_container);
  }
}
