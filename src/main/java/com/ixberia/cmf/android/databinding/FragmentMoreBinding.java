/*
 * Gives typed access to the twelve named views of fragment_more: toolbar, profile block, options
 * list, reload and logout buttons, and three info text views. All inflate and bind paths pass the
 * fragment_more id to ViewDataBinding, which builds FragmentMoreBindingImpl. That class fills the
 * final fields through the protected constructor. The constructor's parameters are in field-name
 * order, which differs from the layout's slot order. The overloads without a component argument
 * use DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take
 * one.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_more; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentMoreBinding extends ViewDataBinding {
  /**
   * Filled from slot 10 of the Impl's bindings array. This binding sets no text on it, so caller
   * code must fill it.
   */
  @NonNull
  public final TextView moreAppVersionView;

  /**
   * Filled from slot 9. The field name matches the layout id more_logout_buttton, so renaming one
   * requires renaming the other.
   */
  @NonNull
  public final Button moreLogoutButtton;

  /**
   * Filled from slot 11.
   */
  @NonNull
  public final TextView moreMpVersionView;

  /**
   * Filled from slot 7. The adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView moreOptionsRecyclerView;

  /**
   * Filled from slot 6.
   */
  @NonNull
  public final Button moreProfileEditButton;

  /**
   * Filled from slot 5.
   */
  @NonNull
  public final TextView moreProfileEmailTextView;

  /**
   * Filled from slot 2. It is the container for the profile views in slots 3 to 6.
   */
  @NonNull
  public final ConstraintLayout moreProfileLayout;

  /**
   * Filled from slot 4.
   */
  @NonNull
  public final TextView moreProfileNameTextView;

  /**
   * Filled from slot 3. No image is loaded here, so the caller must supply one.
   */
  @NonNull
  public final ShapeableImageView moreProfilePictureView;

  /**
   * Filled from slot 8.
   */
  @NonNull
  public final Button moreReloadButton;

  /**
   * Filled from slot 12, the highest slot in the map.
   */
  @NonNull
  public final TextView moreServerBackendInfo;

  /**
   * Filled from slot 1.
   */
  @NonNull
  public final Toolbar moreToolbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView moreAppVersionView, Button moreLogoutButtton, TextView moreMpVersionView,
      RecyclerView moreOptionsRecyclerView, Button moreProfileEditButton,
      TextView moreProfileEmailTextView, ConstraintLayout moreProfileLayout,
      TextView moreProfileNameTextView, ShapeableImageView moreProfilePictureView,
      Button moreReloadButton, TextView moreServerBackendInfo, Toolbar moreToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned exactly once. Adding a view means adding a parameter, a field and a
    // cast in the Impl, in matching order.
    this.moreAppVersionView = moreAppVersionView;
    this.moreLogoutButtton = moreLogoutButtton;
    this.moreMpVersionView = moreMpVersionView;
    this.moreOptionsRecyclerView = moreOptionsRecyclerView;
    this.moreProfileEditButton = moreProfileEditButton;
    this.moreProfileEmailTextView = moreProfileEmailTextView;
    this.moreProfileLayout = moreProfileLayout;
    this.moreProfileNameTextView = moreProfileNameTextView;
    this.moreProfilePictureView = moreProfilePictureView;
    this.moreReloadButton = moreReloadButton;
    this.moreServerBackendInfo = moreServerBackendInfo;
    this.moreToolbar = moreToolbar;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload called with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View view) {
    // Delegates with the default component, so both bind overloads check the same layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_more, since the layout id selects which
    // binding class is built.
    return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
  }
}
