/*
 * Exposes the nine id-tagged views of activity_main as final typed fields: bottom navigation, the
 * nav host, the overflow menu's parts, a loading overlay and two text views. Only the concrete
 * subclass constructs it, passing the views it mapped from the tree, so callers get an instance
 * through inflate or bind. The non-deprecated overloads only add the default component and
 * delegate to the deprecated ones. Those alone call into ViewDataBinding with
 * R.layout.activity_main.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of activity_main; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Slot 3 in the concrete subclass's id map, yet the first view parameter of the constructor.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Slot 9, the last mapped id.
   */
  @NonNull
  public final ConstraintLayout mainActivityLoadingOverlay;

  /**
   * Slot 1, the first id in the map.
   */
  @NonNull
  public final TextView mainActivityOutdatedAndroidView;

  /**
   * Slot 2. As a FragmentContainerView, the fragments placed in it are managed by the fragment
   * manager, not by this binding.
   */
  @NonNull
  public final FragmentContainerView mainNavHost;

  @NonNull
  public final TextView overflowMenuFullNameView;

  @NonNull
  public final ShapeableImageView overflowMenuProfileImageView;

  @NonNull
  public final ConstraintLayout overflowMenuProfileRootLayout;

  /**
   * Slot 8; this binding sets no adapter on it.
   */
  @NonNull
  public final RecyclerView overflowMenuRecycler;

  /**
   * Slot 4. The profile layout, image and name view follow it as slots 5 to 7.
   */
  @NonNull
  public final ConstraintLayout overflowMenuRoot;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, ConstraintLayout mainActivityLoadingOverlay,
      TextView mainActivityOutdatedAndroidView, FragmentContainerView mainNavHost,
      TextView overflowMenuFullNameView, ShapeableImageView overflowMenuProfileImageView,
      ConstraintLayout overflowMenuProfileRootLayout, RecyclerView overflowMenuRecycler,
      ConstraintLayout overflowMenuRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow the alphabetical parameter list, not slot order; for example, slot 1
    // arrives as the third view argument.
    this.bottomNavigation = bottomNavigation;
    this.mainActivityLoadingOverlay = mainActivityLoadingOverlay;
    this.mainActivityOutdatedAndroidView = mainActivityOutdatedAndroidView;
    this.mainNavHost = mainNavHost;
    this.overflowMenuFullNameView = overflowMenuFullNameView;
    this.overflowMenuProfileImageView = overflowMenuProfileImageView;
    this.overflowMenuProfileRootLayout = overflowMenuProfileRootLayout;
    this.overflowMenuRecycler = overflowMenuRecycler;
    this.overflowMenuRoot = overflowMenuRoot;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // Inflates nothing; the fields point at views already in the given activity_main tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from activity_main, since the layout id selects which
    // binding class is built.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
