/*
 * Holds typed references to the overlay and toolbar views of the fragment_web_container layout and
 * offers the static ways to get a binding, either by inflating a new view tree or by wrapping one
 * already inflated. The shorter inflate and bind overloads supply the default binding component
 * and delegate to the longer deprecated forms. Those forms hand the layout id to ViewDataBinding,
 * which builds the concrete subclass and passes the views it found back into this class's
 * constructor. The fields are public and final, so callers read them directly once a binding
 * exists.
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

import com.ixberia.cmf.android.R;
import com.ixberia.cmf.android.ui.component.EmptinessOverlay;

/**
 * Typed holder for the views of fragment_web_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentWebContainerBinding extends ViewDataBinding {
  /**
   * Overlay view found under its id in the layout; callers read this field instead of calling
   * findViewById.
   */
  @NonNull
  public final EmptinessOverlay webContainerEmptinessOverlay;

  /**
   * Toolbar of the layout; being final, it points at the same view for the whole life of the
   * binding.
   */
  @NonNull
  public final Toolbar webContainerToolbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentWebContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptinessOverlay webContainerEmptinessOverlay, Toolbar webContainerToolbar) {
    // The parent stores the root and the component before the view fields are assigned, so both
    // are set by the time any subclass code runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.webContainerEmptinessOverlay = webContainerEmptinessOverlay;
    this.webContainerToolbar = webContainerToolbar;
  }

  @NonNull
  public static FragmentWebContainerBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentWebContainerBinding>inflateInternal(inflater, R.layout.fragment_web_container, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, delegating through the two-argument overload with
   * the default component.
   */
  @NonNull
  public static FragmentWebContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentWebContainerBinding>inflateInternal(inflater, R.layout.fragment_web_container, null, false, component);
  }

  /**
   * Wraps a root view that was already inflated from fragment_web_container, using the default
   * component.
   */
  @NonNull
  public static FragmentWebContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is needed because the base bind returns ViewDataBinding; the layout id passed in
   * decides which concrete class comes back.
   */
  @Deprecated
  public static FragmentWebContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_web_container, since the layout id selects which
    // binding class is built.
    return (FragmentWebContainerBinding)bind(component, view, R.layout.fragment_web_container);
  }
}
