/*
 * Exposes the root ConstraintLayout and three buttons of dialog_resource_picker as final typed
 * fields. Callers get an instance through inflate, which creates the view tree, or through bind,
 * which maps an existing one. Both routes end in ViewDataBinding with
 * R.layout.dialog_resource_picker, and that call builds the concrete subclass, which then calls
 * the protected constructor. The root is a field here, so it is reachable both through that field
 * and through getRoot().
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of dialog_resource_picker; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class DialogResourcePickerBinding extends ViewDataBinding {
  /**
   * Slot 3 in the concrete subclass's id map.
   */
  @NonNull
  public final Button dialogResourcePickerChooseFileButton;

  /**
   * Slot 2 in the id map.
   */
  @NonNull
  public final Button dialogResourcePickerChoosePictureButton;

  /**
   * Slot 0, the view mapBindings places first: the root of the tree.
   */
  @NonNull
  public final ConstraintLayout dialogResourcePickerRootLayout;

  /**
   * Slot 1, the first id in the map.
   */
  @NonNull
  public final Button dialogResourcePickerTakePictureButton;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected DialogResourcePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button dialogResourcePickerChooseFileButton, Button dialogResourcePickerChoosePictureButton,
      ConstraintLayout dialogResourcePickerRootLayout,
      Button dialogResourcePickerTakePictureButton) {
    // Must come first, so the base stores the root and component before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters run alphabetically, so the button in slot 3 comes first and the root (slot 0)
    // comes third.
    this.dialogResourcePickerChooseFileButton = dialogResourcePickerChooseFileButton;
    this.dialogResourcePickerChoosePictureButton = dialogResourcePickerChoosePictureButton;
    this.dialogResourcePickerRootLayout = dialogResourcePickerRootLayout;
    this.dialogResourcePickerTakePictureButton = dialogResourcePickerTakePictureButton;
  }

  @NonNull
  public static DialogResourcePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogResourcePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<DialogResourcePickerBinding>inflateInternal(inflater, R.layout.dialog_resource_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogResourcePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogResourcePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<DialogResourcePickerBinding>inflateInternal(inflater, R.layout.dialog_resource_picker, null, false, component);
  }

  @NonNull
  public static DialogResourcePickerBinding bind(@NonNull View view) {
    // Inflates nothing. The buttons returned are those already in the given tree, so listeners set
    // on them affect that tree's views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResourcePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from dialog_resource_picker, since the layout id selects which
    // binding class is built.
    return (DialogResourcePickerBinding)bind(component, view, R.layout.dialog_resource_picker);
  }
}
