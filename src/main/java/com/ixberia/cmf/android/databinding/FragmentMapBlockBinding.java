/*
 * Gives typed access to the one MapView in fragment_map_block. Callers either inflate the layout
 * or attach to a view that is already inflated. Each route ends in ViewDataBinding.inflateInternal
 * or bind with the fragment_map_block id, which builds FragmentMapBlockBindingImpl, and that class
 * passes the found MapView to the protected constructor. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_map_block; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentMapBlockBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the Impl's bindings array. Nothing here forwards lifecycle calls to the
   * map view, so the owner of this binding must drive them.
   */
  @NonNull
  public final MapView mapBlockMapView;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentMapBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapBlockMapView) {
    super(_bindingComponent, _root, _localFieldCount);
    // This field is final, so the view is fixed for the life of the binding and cannot be swapped
    // after a rebind.
    this.mapBlockMapView = mapBlockMapView;
  }

  @NonNull
  public static FragmentMapBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentMapBlockBinding>inflateInternal(inflater, R.layout.fragment_map_block, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument overload called with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentMapBlockBinding>inflateInternal(inflater, R.layout.fragment_map_block, null, false, component);
  }

  @NonNull
  public static FragmentMapBlockBinding bind(@NonNull View view) {
    // Delegates with the default component, so both bind overloads resolve the layout through the
    // same id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapBlockBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_map_block, since the layout id selects which
    // binding class is built.
    return (FragmentMapBlockBinding)bind(component, view, R.layout.fragment_map_block);
  }
}
