/*
 * Exposes six views of dialog_transfer_confirm as final typed fields: two ConstraintLayouts, two
 * buttons and two text views. Instances come only from the static factories. These fill in the
 * default component where it is omitted, then ask ViewDataBinding for
 * R.layout.dialog_transfer_confirm. That lookup builds the concrete subclass, which calls the
 * protected constructor with the views it mapped. Because the fields are final, one instance
 * always refers to a single view tree.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of dialog_transfer_confirm; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class DialogTransferConfirmBinding extends ViewDataBinding {
  /**
   * This class only stores the view and never changes its state.
   */
  @NonNull
  public final ConstraintLayout dialogTransferConfirmBackground;

  /**
   * Stored like the others; whether it shows is left to whoever holds the binding.
   */
  @NonNull
  public final ConstraintLayout dialogTransferConfirmLoadingOverlay;

  @NonNull
  public final Button dialogTransferConfirmNegtiveButton;

  /**
   * Both buttons are stored without listeners; any click handling is attached by the holder of the
   * binding.
   */
  @NonNull
  public final Button dialogTransferConfirmPositiveButton;

  @NonNull
  public final TextView dialogTransferConfirmSubtitle;

  /**
   * Title and subtitle are plain TextViews, and this class sets no text on them.
   */
  @NonNull
  public final TextView dialogTransferConfirmTitle;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected DialogTransferConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dialogTransferConfirmBackground,
      ConstraintLayout dialogTransferConfirmLoadingOverlay,
      Button dialogTransferConfirmNegtiveButton, Button dialogTransferConfirmPositiveButton,
      TextView dialogTransferConfirmSubtitle, TextView dialogTransferConfirmTitle) {
    // Must run first; the base keeps the root and component, then the six fields are assigned once
    // and never again.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignment order follows the parameter list, which is alphabetical by field name.
    this.dialogTransferConfirmBackground = dialogTransferConfirmBackground;
    this.dialogTransferConfirmLoadingOverlay = dialogTransferConfirmLoadingOverlay;
    this.dialogTransferConfirmNegtiveButton = dialogTransferConfirmNegtiveButton;
    this.dialogTransferConfirmPositiveButton = dialogTransferConfirmPositiveButton;
    this.dialogTransferConfirmSubtitle = dialogTransferConfirmSubtitle;
    this.dialogTransferConfirmTitle = dialogTransferConfirmTitle;
  }

  @NonNull
  public static DialogTransferConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<DialogTransferConfirmBinding>inflateInternal(inflater, R.layout.dialog_transfer_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransferConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<DialogTransferConfirmBinding>inflateInternal(inflater, R.layout.dialog_transfer_confirm, null, false, component);
  }

  @NonNull
  public static DialogTransferConfirmBinding bind(@NonNull View view) {
    // Maps an existing tree instead of inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransferConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from dialog_transfer_confirm, since the layout id selects which
    // binding class is built.
    return (DialogTransferConfirmBinding)bind(component, view, R.layout.dialog_transfer_confirm);
  }
}
