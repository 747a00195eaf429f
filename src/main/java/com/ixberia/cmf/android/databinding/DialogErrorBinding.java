/*
 * Declares the four view fields of the dialog_error data-binding layout: an icon, a title text, a
 * content text and an OK button. It also declares the static factories that produce it through
 * ViewDataBinding. The class is abstract, so inflateInternal and bind supply the concrete binding
 * registered for R.layout.dialog_error. The non-deprecated overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that accept the
 * component as an argument.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

public abstract class DialogErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogErrorContentTextView;

  @NonNull
  public final ImageView dialogErrorIconView;

  @NonNull
  public final Button dialogErrorOkButton;

  @NonNull
  public final TextView dialogErrorTitleTextView;

  /**
   * A subclass passes the mapped views in parameter order; a wrong order would put a view into a
   * field of another role and fail the casts in the subclass.
   */
  protected DialogErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogErrorContentTextView, ImageView dialogErrorIconView, Button dialogErrorOkButton,
      TextView dialogErrorTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogErrorContentTextView = dialogErrorContentTextView;
    this.dialogErrorIconView = dialogErrorIconView;
    this.dialogErrorOkButton = dialogErrorOkButton;
    this.dialogErrorTitleTextView = dialogErrorTitleTextView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil's process-wide default and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the view tree and its binding in one call; with attachToRoot true the root is added
    // to root, which must then be non-null.
    return ViewDataBinding.<DialogErrorBinding>inflateInternal(inflater, R.layout.dialog_error, root, attachToRoot, component);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the new root is detached and its layout_ attributes are not
    // applied from a parent.
    return ViewDataBinding.<DialogErrorBinding>inflateInternal(inflater, R.layout.dialog_error, null, false, component);
  }

  /**
   * view must be the root of a dialog_error tree, because the binding is chosen by that layout id.
   */
  public static DialogErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding's result; the binding it returns for this layout must be a
    // DialogErrorBinding subclass.
    return (DialogErrorBinding)bind(component, view, R.layout.dialog_error);
  }
}
