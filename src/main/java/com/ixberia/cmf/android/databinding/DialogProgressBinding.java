/*
 * Declares typed handles for the progress dialog's guideline, progress bar, progress text, root
 * layout and title, plus the static ways to inflate or bind R.layout.dialog_progress. The
 * non-deprecated overloads pass DataBindingUtil's default component to deprecated twins. Those
 * twins have ViewDataBinding inflate or look up the layout and return its concrete binding. The
 * concrete binding fills the five fields through the protected constructor, so callers update the
 * progress views directly through them.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixberia.cmf.android.R;

public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final Guideline dialogProgressGuideline;

  @NonNull
  public final LinearProgressIndicator dialogProgressProgressBar;

  @NonNull
  public final TextView dialogProgressProgressText;

  @NonNull
  public final RelativeLayout dialogProgressRootLayout;

  @NonNull
  public final TextView dialogProgressTitleView;

  /**
   * Parameters are alphabetical by field name; two are TextViews, so passing progress text and
   * title in swapped order still compiles but swaps the views.
   */
  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline dialogProgressGuideline, LinearProgressIndicator dialogProgressProgressBar,
      TextView dialogProgressProgressText, RelativeLayout dialogProgressRootLayout,
      TextView dialogProgressTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogProgressGuideline = dialogProgressGuideline;
    this.dialogProgressProgressBar = dialogProgressProgressBar;
    this.dialogProgressProgressText = dialogProgressProgressText;
    this.dialogProgressRootLayout = dialogProgressRootLayout;
    this.dialogProgressTitleView = dialogProgressTitleView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root, but the binding's root is still the
    // dialog's own layout.
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout params a parent would supply are not applied to the root.
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_progress.
    return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
  }
}
