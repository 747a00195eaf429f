/*
 * Declares the views of the group menu row on the data binding runtime (ViewDataBinding) instead
 * of plain view binding. Every inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.recycler_group_menu_item, and those library calls create
 * the binding instance. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Unlike the view binding classes in this package, nothing
 * here checks each view for null.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public abstract class RecyclerGroupMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton recyclerGroupActionImageButton;

  @NonNull
  public final ImageView recyclerGroupIconView;

  @NonNull
  public final ShapeableImageView recyclerGroupImage;

  @NonNull
  public final ConstraintLayout recyclerGroupRootLayout;

  @NonNull
  public final TextView recyclerGroupText;

  /**
   * The constructor is protected and the class abstract, so instances come only from the data
   * binding calls below. The first three arguments are passed to ViewDataBinding unchanged, and
   * the view arguments are stored without null checks.
   */
  protected RecyclerGroupMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton recyclerGroupActionImageButton, ImageView recyclerGroupIconView,
      ShapeableImageView recyclerGroupImage, ConstraintLayout recyclerGroupRootLayout,
      TextView recyclerGroupText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerGroupActionImageButton = recyclerGroupActionImageButton;
    this.recyclerGroupIconView = recyclerGroupIconView;
    this.recyclerGroupImage = recyclerGroupImage;
    this.recyclerGroupRootLayout = recyclerGroupRootLayout;
    this.recyclerGroupText = recyclerGroupText;
  }

  @NonNull
  public static RecyclerGroupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying the default component makes this overload act exactly like the deprecated
    // four-argument one called with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerGroupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and attach flag and returns the
    // binding for that layout, typed here by the explicit type argument.
    return ViewDataBinding.<RecyclerGroupMenuItemBinding>inflateInternal(inflater, R.layout.recycler_group_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerGroupMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload forwards with no root and no attaching, through the deprecated component
    // overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerGroupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerGroupMenuItemBinding>inflateInternal(inflater, R.layout.recycler_group_menu_item, null, false, component);
  }

  @NonNull
  public static RecyclerGroupMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerGroupMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind inherited from ViewDataBinding returns the general ViewDataBinding type, so
    // the cast narrows it to this class for the layout id given.
    return (RecyclerGroupMenuItemBinding)bind(component, view, R.layout.recycler_group_menu_item);
  }
}
