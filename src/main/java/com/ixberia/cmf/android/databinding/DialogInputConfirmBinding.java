/*
 * Declares typed handles for a confirm dialog with a title, body text, text input and two buttons,
 * plus the static ways to inflate or bind R.layout.dialog_input_confirm. Each overload without a
 * component passes DataBindingUtil's default component to a deprecated twin. That twin has
 * ViewDataBinding inflate or look up the layout and return the concrete binding. The subclass
 * hands the six views, including the root layout, to the protected constructor.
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

import com.google.android.material.textfield.TextInputLayout;
import com.ixberia.cmf.android.R;

public abstract class DialogInputConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogInputBody;

  @NonNull
  public final ConstraintLayout dialogInputConfirmRoot;

  @NonNull
  public final TextInputLayout dialogInputConfirmTextInput;

  @NonNull
  public final TextView dialogInputTitle;

  @NonNull
  public final Button userProfileContainerCancelButton;

  @NonNull
  public final Button userProfileContainerSaveButton;

  /**
   * Parameters are alphabetical by field name, so callers pass body, root, input, title, cancel,
   * save in that order; swapping two of the same type, the buttons or the text views, still
   * compiles but wires the wrong view.
   */
  protected DialogInputConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogInputBody, ConstraintLayout dialogInputConfirmRoot,
      TextInputLayout dialogInputConfirmTextInput, TextView dialogInputTitle,
      Button userProfileContainerCancelButton, Button userProfileContainerSaveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogInputBody = dialogInputBody;
    this.dialogInputConfirmRoot = dialogInputConfirmRoot;
    this.dialogInputConfirmTextInput = dialogInputConfirmTextInput;
    this.dialogInputTitle = dialogInputTitle;
    this.userProfileContainerCancelButton = userProfileContainerCancelButton;
    this.userProfileContainerSaveButton = userProfileContainerSaveButton;
  }

  @NonNull
  public static DialogInputConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root, and the binding's root stays the
    // dialog's own layout.
    return ViewDataBinding.<DialogInputConfirmBinding>inflateInternal(inflater, R.layout.dialog_input_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInputConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so any layout params a parent would supply are not applied.
    return ViewDataBinding.<DialogInputConfirmBinding>inflateInternal(inflater, R.layout.dialog_input_confirm, null, false, component);
  }

  @NonNull
  public static DialogInputConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose tree came from dialog_input_confirm.
    return (DialogInputConfirmBinding)bind(component, view, R.layout.dialog_input_confirm);
  }
}
