/*
 * Exposes the toolbar, recycler view and EmptinessOverlay of fragment_user_overview_container as
 * public final fields, alongside inflate and bind entry points. Overloads without a component
 * fetch DataBindingUtil's default and forward to their deprecated twins, which pass the layout id
 * to the ViewDataBinding base. The base builds the concrete subclass, whose constructor casts the
 * mapped views and passes them here. Fields are set once, so a holder stays tied to the one view
 * tree it was built from.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.cmf.android.R;
import com.ixberia.cmf.android.ui.component.EmptinessOverlay;

/**
 * Typed holder for the views of fragment_user_overview_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentUserOverviewContainerBinding extends ViewDataBinding {
  /**
   * Taken from slot 3 of the subclass's mapped views.
   */
  @NonNull
  public final EmptinessOverlay userContainerEmptinessOverlay;

  /**
   * Taken from slot 2 of the mapped views.
   */
  @NonNull
  public final RecyclerView userContainerRecyclerView;

  /**
   * Taken from slot 1 of the mapped views.
   */
  @NonNull
  public final Toolbar userContainerToolbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentUserOverviewContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptinessOverlay userContainerEmptinessOverlay,
      RecyclerView userContainerRecyclerView, Toolbar userContainerToolbar) {
    // The super call has to come first in Java; the fields then follow in parameter order, which
    // is alphabetical rather than slot order.
    super(_bindingComponent, _root, _localFieldCount);
    this.userContainerEmptinessOverlay = userContainerEmptinessOverlay;
    this.userContainerRecyclerView = userContainerRecyclerView;
    this.userContainerToolbar = userContainerToolbar;
  }

  @NonNull
  public static FragmentUserOverviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserOverviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentUserOverviewContainerBinding>inflateInternal(inflater, R.layout.fragment_user_overview_container, root, attachToRoot, component);
  }

  /**
   * Parentless inflate; the caller adds the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentUserOverviewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserOverviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentUserOverviewContainerBinding>inflateInternal(inflater, R.layout.fragment_user_overview_container, null, false, component);
  }

  /**
   * Wraps a view inflated elsewhere, such as a fragment's own view, with the default component.
   */
  @NonNull
  public static FragmentUserOverviewContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the base result; the layout id fixes which class was built.
   */
  @Deprecated
  public static FragmentUserOverviewContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_user_overview_container, since the layout id selects which
    // binding class is built.
    return (FragmentUserOverviewContainerBinding)bind(component, view, R.layout.fragment_user_overview_container);
  }
}
