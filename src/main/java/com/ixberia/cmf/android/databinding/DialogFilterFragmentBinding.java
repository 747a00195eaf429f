/*
 * Declares the view fields of the dialog_filter_fragment data-binding layout: a header with a
 * title and a close button, a scroll view holding a linear layout, accept and reset buttons, a
 * guideline and a root ConstraintLayout. It also declares the static factories that create the
 * binding. The class is abstract, so ViewDataBinding's inflateInternal and bind decide the
 * concrete object from R.layout.dialog_filter_fragment. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixberia.cmf.android.R;

public abstract class DialogFilterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton dialogFilterAcceptButton;

  @NonNull
  public final ImageButton dialogFilterCloseButton;

  @NonNull
  public final Guideline dialogFilterGuideline;

  @NonNull
  public final ConstraintLayout dialogFilterHeaderLayout;

  @NonNull
  public final TextView dialogFilterHeaderTextView;

  @NonNull
  public final MaterialButton dialogFilterResetButton;

  /**
   * Exposed as a field like the other views, so code can reach this ConstraintLayout without going
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout dialogFilterRoot;

  @NonNull
  public final ScrollView dialogFilterScrollView;

  @NonNull
  public final LinearLayout dialogFilterScrollViewLayout;

  /**
   * Every view parameter is stored unchanged; the subclass is responsible for passing views in
   * this exact order.
   */
  protected DialogFilterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton dialogFilterAcceptButton, ImageButton dialogFilterCloseButton,
      Guideline dialogFilterGuideline, ConstraintLayout dialogFilterHeaderLayout,
      TextView dialogFilterHeaderTextView, MaterialButton dialogFilterResetButton,
      ConstraintLayout dialogFilterRoot, ScrollView dialogFilterScrollView,
      LinearLayout dialogFilterScrollViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogFilterAcceptButton = dialogFilterAcceptButton;
    this.dialogFilterCloseButton = dialogFilterCloseButton;
    this.dialogFilterGuideline = dialogFilterGuideline;
    this.dialogFilterHeaderLayout = dialogFilterHeaderLayout;
    this.dialogFilterHeaderTextView = dialogFilterHeaderTextView;
    this.dialogFilterResetButton = dialogFilterResetButton;
    this.dialogFilterRoot = dialogFilterRoot;
    this.dialogFilterScrollView = dialogFilterScrollView;
    this.dialogFilterScrollViewLayout = dialogFilterScrollViewLayout;
  }

  @NonNull
  public static DialogFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the shared default component, which is null unless
    // one was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root, so root must not be null in that
    // case.
    return ViewDataBinding.<DialogFilterFragmentBinding>inflateInternal(inflater, R.layout.dialog_filter_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned unattached and its layout_ attributes get no
    // parent to apply to.
    return ViewDataBinding.<DialogFilterFragmentBinding>inflateInternal(inflater, R.layout.dialog_filter_fragment, null, false, component);
  }

  public static DialogFilterFragmentBinding bind(@NonNull View view) {
    // view must be the root of a dialog_filter_fragment tree, because the binding is chosen by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type; a binding of another class for this
    // layout would fail here with ClassCastException.
    return (DialogFilterFragmentBinding)bind(component, view, R.layout.dialog_filter_fragment);
  }
}
