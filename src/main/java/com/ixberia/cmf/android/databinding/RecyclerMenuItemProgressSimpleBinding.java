/*
 * Holds typed references to the four id-tagged views of recycler_menu_item_progress_simple, which
 * are a progress bar and three text views. It also offers the static ways to obtain a binding,
 * either by inflating a new item view or by wrapping one already inflated. The shorter inflate and
 * bind overloads add the default binding component and delegate to the deprecated forms. Those
 * forms hand the layout id to ViewDataBinding, which creates the concrete subclass and passes the
 * found views back through the constructor. The fields are public and final, so an adapter reads
 * them directly for as long as it keeps the binding.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of recycler_menu_item_progress_simple; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class RecyclerMenuItemProgressSimpleBinding extends ViewDataBinding {
  /**
   * Progress bar of the item, set once by the constructor.
   */
  @NonNull
  public final ProgressBar recyclerMenuItemSimpleProgressProgressBar;

  /**
   * Text view that sits beside the progress display; it is separate from the title and type views
   * below.
   */
  @NonNull
  public final TextView recyclerMenuItemSimpleProgressTextView;

  /**
   * Title text view of the item.
   */
  @NonNull
  public final TextView recyclerMenuItemSimpleProgressTitleView;

  /**
   * Type text view, the last constructor parameter.
   */
  @NonNull
  public final TextView recyclerMenuItemSimpleProgressTypeView;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected RecyclerMenuItemProgressSimpleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar recyclerMenuItemSimpleProgressProgressBar,
      TextView recyclerMenuItemSimpleProgressTextView,
      TextView recyclerMenuItemSimpleProgressTitleView,
      TextView recyclerMenuItemSimpleProgressTypeView) {
    // The parent stores the root and the component before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument goes to the field of the same name, so the parameter order must match what the
    // subclass passes in.
    this.recyclerMenuItemSimpleProgressProgressBar = recyclerMenuItemSimpleProgressProgressBar;
    this.recyclerMenuItemSimpleProgressTextView = recyclerMenuItemSimpleProgressTextView;
    this.recyclerMenuItemSimpleProgressTitleView = recyclerMenuItemSimpleProgressTitleView;
    this.recyclerMenuItemSimpleProgressTypeView = recyclerMenuItemSimpleProgressTypeView;
  }

  /**
   * For list rows the parent is usually the RecyclerView with attachToRoot false, so the row gets
   * the parent's layout params without being added twice.
   */
  @NonNull
  public static RecyclerMenuItemProgressSimpleBinding inflate(@NonNull LayoutInflater inflater,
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
  public static RecyclerMenuItemProgressSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<RecyclerMenuItemProgressSimpleBinding>inflateInternal(inflater, R.layout.recycler_menu_item_progress_simple, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, delegating through the two-argument overload with the default
   * component.
   */
  @NonNull
  public static RecyclerMenuItemProgressSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerMenuItemProgressSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<RecyclerMenuItemProgressSimpleBinding>inflateInternal(inflater, R.layout.recycler_menu_item_progress_simple, null, false, component);
  }

  /**
   * Wraps an item root already inflated from recycler_menu_item_progress_simple, using the default
   * component.
   */
  @NonNull
  public static RecyclerMenuItemProgressSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is needed because the base bind returns ViewDataBinding; the layout id decides which
   * concrete class is built, so a view from another layout fails here.
   */
  @Deprecated
  public static RecyclerMenuItemProgressSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from recycler_menu_item_progress_simple, since the layout id selects which
    // binding class is built.
    return (RecyclerMenuItemProgressSimpleBinding)bind(component, view, R.layout.recycler_menu_item_progress_simple);
  }
}
