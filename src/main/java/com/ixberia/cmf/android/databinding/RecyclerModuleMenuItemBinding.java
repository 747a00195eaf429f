/*
 * Holds the four views of the recycler_module_menu_item layout for data binding: an icon
 * ImageView, a Material ShapeableImageView, the root ConstraintLayout and a text view. The fields
 * are final and filled once through the protected constructor. Instances come from the static
 * factories. inflate and bind without a component look up DataBindingUtil's default component and
 * delegate to the deprecated component-taking overloads. Those overloads ask ViewDataBinding to
 * inflate or bind recycler_module_menu_item, which yields the concrete subclass.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public abstract class RecyclerModuleMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView recyclerModuleIconView;

  @NonNull
  public final ShapeableImageView recyclerModuleImage;

  @NonNull
  public final ConstraintLayout recyclerModuleRootLayout;

  @NonNull
  public final TextView recyclerModuleText;

  /**
   * The parameter order is icon, image, root, text. A subclass must supply the views in exactly
   * this order, because each one goes straight into the field of the same name.
   */
  protected RecyclerModuleMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView recyclerModuleIconView, ShapeableImageView recyclerModuleImage,
      ConstraintLayout recyclerModuleRootLayout, TextView recyclerModuleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerModuleIconView = recyclerModuleIconView;
    this.recyclerModuleImage = recyclerModuleImage;
    this.recyclerModuleRootLayout = recyclerModuleRootLayout;
    this.recyclerModuleText = recyclerModuleText;
  }

  @NonNull
  public static RecyclerModuleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerModuleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root. Otherwise
    // root only contributes layout params, if it is non-null.
    return ViewDataBinding.<RecyclerModuleMenuItemBinding>inflateInternal(inflater, R.layout.recycler_module_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerModuleMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerModuleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned binding's root is detached and its XML layout_*
    // attributes are not resolved against any parent.
    return ViewDataBinding.<RecyclerModuleMenuItemBinding>inflateInternal(inflater, R.layout.recycler_module_menu_item, null, false, component);
  }

  public static RecyclerModuleMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerModuleMenuItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from recycler_module_menu_item, the layout
    // id given to ViewDataBinding.bind.
    return (RecyclerModuleMenuItemBinding)bind(component, view, R.layout.recycler_module_menu_item);
  }
}
