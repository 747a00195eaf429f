/*
 * Gives typed access to the three views of the recycler_menu_item_simple layout (an image, its
 * root ConstraintLayout and a text view) for Android data binding. The views are held in public
 * final fields that are set once in the protected constructor. Callers therefore obtain instances
 * only through the static inflate and bind methods. The short overloads fetch DataBindingUtil's
 * default component and forward to the component-taking overloads. Those overloads pass the layout
 * resource to ViewDataBinding, which creates the concrete subclass.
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

import com.ixberia.cmf.android.R;

public abstract class RecyclerMenuItemSimpleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView menuItemSimpleImageView;

  @NonNull
  public final ConstraintLayout menuItemSimpleRootLayout;

  @NonNull
  public final TextView menuItemSimpleTextView;

  /**
   * Each field is assigned straight from its argument, so a subclass must pass the views in image,
   * root, text order. The first three arguments go unchanged to ViewDataBinding.
   */
  protected RecyclerMenuItemSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuItemSimpleImageView, ConstraintLayout menuItemSimpleRootLayout,
      TextView menuItemSimpleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuItemSimpleImageView = menuItemSimpleImageView;
    this.menuItemSimpleRootLayout = menuItemSimpleRootLayout;
    this.menuItemSimpleTextView = menuItemSimpleTextView;
  }

  @NonNull
  public static RecyclerMenuItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerMenuItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Standard LayoutInflater rules apply here: a non-null root supplies layout params for the
    // inflated view, and it becomes the view's parent only when attachToRoot is true.
    return ViewDataBinding.<RecyclerMenuItemSimpleBinding>inflateInternal(inflater, R.layout.recycler_menu_item_simple, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerMenuItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerMenuItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the returned binding's root view has no
    // parent until the caller adds it somewhere.
    return ViewDataBinding.<RecyclerMenuItemSimpleBinding>inflateInternal(inflater, R.layout.recycler_menu_item_simple, null, false, component);
  }

  public static RecyclerMenuItemSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerMenuItemSimpleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from recycler_menu_item_simple, since
    // ViewDataBinding.bind is told that layout id.
    return (RecyclerMenuItemSimpleBinding)bind(component, view, R.layout.recycler_menu_item_simple);
  }
}
