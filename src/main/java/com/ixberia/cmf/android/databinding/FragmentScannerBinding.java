/*
 * Typed access to the single id-tagged view of fragment_scanner, a ScannerView, through inflate
 * and bind methods. These pass the layout id to ViewDataBinding, which builds
 * FragmentScannerBindingImpl. The Impl passes the found view to the protected constructor. The
 * short overloads fill in the default DataBindingComponent.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

import stub.scanner.ScannerView;

/**
 * Binding of fragment_scanner: the scanner view under the root.
 */
public abstract class FragmentScannerBinding extends ViewDataBinding {
  /**
   * Only held here; the binding attaches no callbacks to it.
   */
  @NonNull
  public final ScannerView scannerView;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScannerView scannerView) {
    // The Impl passes 0 here, so the base class tracks no observables.
    super(_bindingComponent, _root, _localFieldCount);
    // The Impl supplies this from slot 1 of its mapBindings array.
    this.scannerView = scannerView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentScannerBinding>inflateInternal(inflater, R.layout.fragment_scanner, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent through the deprecated overload, using the default component.
   */
  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentScannerBinding>inflateInternal(inflater, R.layout.fragment_scanner, null, false, component);
  }

  /**
   * Reuses the binding on the view's root tag when the view was already bound.
   */
  @NonNull
  public static FragmentScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_scanner, since the layout id selects which
    // binding class is built.
    return (FragmentScannerBinding)bind(component, view, R.layout.fragment_scanner);
  }
}
