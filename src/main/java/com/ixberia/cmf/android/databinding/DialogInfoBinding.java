/*
 * Declares typed handles for the info dialog's title, content text and OK button, and the static
 * ways to inflate or bind R.layout.dialog_info. The non-deprecated overloads fill in
 * DataBindingUtil's default component and forward to deprecated twins that call into
 * ViewDataBinding. The concrete subclass supplies the three views through the protected
 * constructor.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

public abstract class DialogInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogInfoContentTextView;

  @NonNull
  public final Button dialogInfoOkButton;

  @NonNull
  public final TextView dialogInfoTitleTextView;

  /**
   * Parameters are alphabetical by field name, not in layout order, so a subclass must pass
   * content, button, title in that order.
   */
  protected DialogInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogInfoContentTextView, Button dialogInfoOkButton, TextView dialogInfoTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogInfoContentTextView = dialogInfoContentTextView;
    this.dialogInfoOkButton = dialogInfoOkButton;
    this.dialogInfoTitleTextView = dialogInfoTitleTextView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DialogInfoBinding>inflateInternal(inflater, R.layout.dialog_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params a parent would supply are not applied to the root.
    return ViewDataBinding.<DialogInfoBinding>inflateInternal(inflater, R.layout.dialog_info, null, false, component);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_info.
    return (DialogInfoBinding)bind(component, view, R.layout.dialog_info);
  }
}
