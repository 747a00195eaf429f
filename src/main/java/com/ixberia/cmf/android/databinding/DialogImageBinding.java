/*
 * Declares typed handles for the image dialog's close button, root layout and zoomable image view,
 * plus the static ways to inflate or bind that layout. Each overload without a component passes
 * DataBindingUtil's default component to its deprecated twin. That twin has ViewDataBinding
 * inflate R.layout.dialog_image and return the concrete binding, which fills the fields through
 * the protected constructor.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;
import com.ortiz.touchview.TouchImageView;

public abstract class DialogImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton dialogImageClose;

  @NonNull
  public final RelativeLayout dialogImageRoot;

  @NonNull
  public final TouchImageView dialogImageView;

  /**
   * Only a subclass calls this, passing the views it found in the inflated tree in the declared
   * order.
   */
  protected DialogImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton dialogImageClose, RelativeLayout dialogImageRoot, TouchImageView dialogImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogImageClose = dialogImageClose;
    this.dialogImageRoot = dialogImageRoot;
    this.dialogImageView = dialogImageView;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root, and the returned binding's root is
    // still the dialog layout itself.
    return ViewDataBinding.<DialogImageBinding>inflateInternal(inflater, R.layout.dialog_image, root, attachToRoot, component);
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated unattached and any layout params that would
    // come from a parent are not applied.
    return ViewDataBinding.<DialogImageBinding>inflateInternal(inflater, R.layout.dialog_image, null, false, component);
  }

  @NonNull
  public static DialogImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose tree was inflated from dialog_image.
    return (DialogImageBinding)bind(component, view, R.layout.dialog_image);
  }
}
