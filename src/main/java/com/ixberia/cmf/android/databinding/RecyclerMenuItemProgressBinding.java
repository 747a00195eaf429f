/*
 * Holds typed references to the five id-tagged views of recycler_menu_item_progress: an image,
 * three text views and a progress bar. It also offers the static ways to get a binding, either by
 * inflating a new item view or by wrapping one already inflated. The shorter inflate and bind
 * overloads supply the default binding component and delegate to the deprecated forms. Those forms
 * pass the layout id to ViewDataBinding, which builds the concrete subclass and hands the found
 * views back through the constructor. All fields are public and final, so a list adapter can read
 * them directly once it holds the binding.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of recycler_menu_item_progress; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class RecyclerMenuItemProgressBinding extends ViewDataBinding {
  /**
   * Image view of the item, set once by the constructor.
   */
  @NonNull
  public final ImageView recyclerProgressMenuItemImageView;

  /**
   * Meta text view; the constructor's parameter order, not the layout order, decides which view
   * lands here.
   */
  @NonNull
  public final TextView recyclerProgressMenuItemMetaTextView;

  /**
   * Progress bar of the item.
   */
  @NonNull
  public final ProgressBar recyclerProgressMenuItemProgressBar;

  /**
   * Text view tied to the progress display; it is a separate view from the bar above.
   */
  @NonNull
  public final TextView recyclerProgressMenuItemProgressTextView;

  /**
   * Title text view; it is the last constructor parameter even though it is mapped to slot 2.
   */
  @NonNull
  public final TextView recyclerProgressMenuItemTitleTextView;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected RecyclerMenuItemProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView recyclerProgressMenuItemImageView,
      TextView recyclerProgressMenuItemMetaTextView,
      ProgressBar recyclerProgressMenuItemProgressBar,
      TextView recyclerProgressMenuItemProgressTextView,
      TextView recyclerProgressMenuItemTitleTextView) {
    // The parent stores the root and the component before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument goes to the field of the same name, so callers of this constructor must keep
    // the parameter order exactly.
    this.recyclerProgressMenuItemImageView = recyclerProgressMenuItemImageView;
    this.recyclerProgressMenuItemMetaTextView = recyclerProgressMenuItemMetaTextView;
    this.recyclerProgressMenuItemProgressBar = recyclerProgressMenuItemProgressBar;
    this.recyclerProgressMenuItemProgressTextView = recyclerProgressMenuItemProgressTextView;
    this.recyclerProgressMenuItemTitleTextView = recyclerProgressMenuItemTitleTextView;
  }

  /**
   * For list items the parent is usually the RecyclerView with attachToRoot false, so the row gets
   * the parent's layout params without being added twice.
   */
  @NonNull
  public static RecyclerMenuItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload that takes a parent ends here; component may be null.
   */
  @NonNull
  @Deprecated
  public static RecyclerMenuItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<RecyclerMenuItemProgressBinding>inflateInternal(inflater, R.layout.recycler_menu_item_progress, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, delegating through the two-argument overload with the default
   * component.
   */
  @NonNull
  public static RecyclerMenuItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerMenuItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<RecyclerMenuItemProgressBinding>inflateInternal(inflater, R.layout.recycler_menu_item_progress, null, false, component);
  }

  /**
   * Wraps an item root already inflated from recycler_menu_item_progress, using the default
   * component.
   */
  @NonNull
  public static RecyclerMenuItemProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is needed because the base bind returns ViewDataBinding; the layout id decides which
   * concrete class is built.
   */
  @Deprecated
  public static RecyclerMenuItemProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from recycler_menu_item_progress, since the layout id selects which
    // binding class is built.
    return (RecyclerMenuItemProgressBinding)bind(component, view, R.layout.recycler_menu_item_progress);
  }
}
