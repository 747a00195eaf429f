/*
 * Binds fragment_html to two fields, its toolbar and the text view that shows the page, and offers
 * static inflate and bind methods that return this type. Each path ends in a ViewDataBinding
 * helper given R.layout.fragment_html, which builds the concrete subclass; the non-deprecated
 * overloads only add the default component and delegate.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Binding of fragment_html: the toolbar and the text view of the page.
 */
public abstract class FragmentHtmlBinding extends ViewDataBinding {
  /**
   * Holds only the view; setting or formatting the page text is left entirely to the caller.
   */
  @NonNull
  public final TextView fragmentHtmlTextView;

  @NonNull
  public final Toolbar fragmentHtmlToolbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentHtmlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fragmentHtmlTextView, Toolbar fragmentHtmlToolbar) {
    // Called with 0 as _localFieldCount, so no observable listeners are allocated.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentHtmlTextView = fragmentHtmlTextView;
    this.fragmentHtmlToolbar = fragmentHtmlToolbar;
  }

  @NonNull
  public static FragmentHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentHtmlBinding>inflateInternal(inflater, R.layout.fragment_html, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached; add getRoot() to a parent before showing it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentHtmlBinding>inflateInternal(inflater, R.layout.fragment_html, null, false, component);
  }

  @NonNull
  public static FragmentHtmlBinding bind(@NonNull View view) {
    // Wraps an existing tree instead of inflating one; the view passed must be the root of
    // fragment_html.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHtmlBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_html, since the layout id selects which
    // binding class is built.
    return (FragmentHtmlBinding)bind(component, view, R.layout.fragment_html);
  }
}
