/*
 * Gives typed access to the toolbar, RecyclerView and ProgressBar of
 * fragment_pagination_container. Every inflate and bind overload passes the
 * fragment_pagination_container id to ViewDataBinding. ViewDataBinding then builds the concrete
 * subclass for that layout, which passes the found views to the protected constructor. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated overloads that take one.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_pagination_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentPaginationContainerBinding extends ViewDataBinding {
  /**
   * Non-null once construction succeeds. Whether it is shown while pages load is up to the caller,
   * since this class never touches it.
   */
  @NonNull
  public final ProgressBar paginationContainerProgressBar;

  /**
   * No adapter, layout manager or scroll listener is set here. Any page-loading trigger must be
   * attached by the owner.
   */
  @NonNull
  public final RecyclerView paginationContainerRecyclerView;

  /**
   * Only becomes the action bar if the host activity installs it.
   */
  @NonNull
  public final Toolbar paginationContainerToolbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentPaginationContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar paginationContainerProgressBar,
      RecyclerView paginationContainerRecyclerView, Toolbar paginationContainerToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The constructor's parameters are ordered by field name, so a subclass must pass the progress
    // bar, then the list, then the toolbar.
    this.paginationContainerProgressBar = paginationContainerProgressBar;
    this.paginationContainerRecyclerView = paginationContainerRecyclerView;
    this.paginationContainerToolbar = paginationContainerToolbar;
  }

  @NonNull
  public static FragmentPaginationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaginationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentPaginationContainerBinding>inflateInternal(inflater, R.layout.fragment_pagination_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPaginationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload called with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaginationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentPaginationContainerBinding>inflateInternal(inflater, R.layout.fragment_pagination_container, null, false, component);
  }

  @NonNull
  public static FragmentPaginationContainerBinding bind(@NonNull View view) {
    // Delegates with the default component, so both bind overloads check the same layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast below assumes the layout id matched. A view from another layout never yields this
   * type.
   */
  @Deprecated
  public static FragmentPaginationContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_pagination_container, since the layout id selects which
    // binding class is built.
    return (FragmentPaginationContainerBinding)bind(component, view, R.layout.fragment_pagination_container);
  }
}
