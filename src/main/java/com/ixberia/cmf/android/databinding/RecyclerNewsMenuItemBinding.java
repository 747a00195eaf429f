/*
 * Exposes the eight views of the recycler_news_menu_item layout for data binding: a divider, a
 * Guideline, header and teaser text views, a HorizontalScrollView with an inner LinearLayout, a
 * ShapeableImageView and the root ConstraintLayout. All are public final fields assigned once in
 * the protected constructor, so instances come only from the static factories. Overloads without a
 * component fetch DataBindingUtil's default component and forward to the deprecated
 * component-taking versions. Those versions pass recycler_news_menu_item to ViewDataBinding's
 * inflateInternal or bind, which returns the concrete subclass.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public abstract class RecyclerNewsMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline recyclerNewsMenuItemGuide1;

  @NonNull
  public final TextView recyclerNewsMenuItemHeader;

  @NonNull
  public final LinearLayout recyclerNewsMenuItemIconsLayout1;

  @NonNull
  public final HorizontalScrollView recyclerNewsMenuItemIconsScrollView;

  @NonNull
  public final ShapeableImageView recyclerNewsMenuItemImage;

  @NonNull
  public final ConstraintLayout recyclerNewsMenuItemRoot;

  @NonNull
  public final TextView recyclerNewsMenuItemTeaser;

  /**
   * There are eight view parameters after the three base arguments. Their order (divider,
   * guideline, header, icons layout, scroll view, image, root, teaser) must match what a subclass
   * passes, because each is stored in the field of the same name.
   */
  protected RecyclerNewsMenuItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, Guideline recyclerNewsMenuItemGuide1,
      TextView recyclerNewsMenuItemHeader, LinearLayout recyclerNewsMenuItemIconsLayout1,
      HorizontalScrollView recyclerNewsMenuItemIconsScrollView,
      ShapeableImageView recyclerNewsMenuItemImage, ConstraintLayout recyclerNewsMenuItemRoot,
      TextView recyclerNewsMenuItemTeaser) {
    // The binding component, root view and local field count go unchanged to ViewDataBinding
    // before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.recyclerNewsMenuItemGuide1 = recyclerNewsMenuItemGuide1;
    this.recyclerNewsMenuItemHeader = recyclerNewsMenuItemHeader;
    this.recyclerNewsMenuItemIconsLayout1 = recyclerNewsMenuItemIconsLayout1;
    this.recyclerNewsMenuItemIconsScrollView = recyclerNewsMenuItemIconsScrollView;
    this.recyclerNewsMenuItemImage = recyclerNewsMenuItemImage;
    this.recyclerNewsMenuItemRoot = recyclerNewsMenuItemRoot;
    this.recyclerNewsMenuItemTeaser = recyclerNewsMenuItemTeaser;
  }

  @NonNull
  public static RecyclerNewsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so behaviour follows whatever component
    // the application has registered there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerNewsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater semantics apply: a non-null root gives layout params, and attachToRoot true
    // also makes root the view's parent.
    return ViewDataBinding.<RecyclerNewsMenuItemBinding>inflateInternal(inflater, R.layout.recycler_news_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerNewsMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form still uses the default component, then forwards to the two-argument
    // component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerNewsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned binding's root must be
    // added to a container by the caller.
    return ViewDataBinding.<RecyclerNewsMenuItemBinding>inflateInternal(inflater, R.layout.recycler_news_menu_item, null, false, component);
  }

  public static RecyclerNewsMenuItemBinding bind(@NonNull View view) {
    // Uses the default component and forwards to the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerNewsMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from recycler_news_menu_item, the layout id
    // passed to ViewDataBinding.bind.
    return (RecyclerNewsMenuItemBinding)bind(component, view, R.layout.recycler_news_menu_item);
  }
}
