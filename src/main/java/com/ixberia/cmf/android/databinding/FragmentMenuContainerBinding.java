/*
 * Gives typed access to the ten named views of fragment_menu_container: toolbar, title, filter
 * row, progress bar, list, EmptinessOverlay and floating action button. Every inflate and bind
 * path passes the fragment_menu_container id to ViewDataBinding, which builds
 * FragmentMenuContainerBindingImpl. That class hands the found views to the protected constructor
 * in parameter order. The parameters are sorted by field name, not by position in the layout. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated overloads that take one.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixberia.cmf.android.R;
import com.ixberia.cmf.android.ui.component.EmptinessOverlay;

/**
 * Typed holder for the views of fragment_menu_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentMenuContainerBinding extends ViewDataBinding {
  /**
   * Filled from slot 9 of the Impl's bindings array. Its type is the app's own view class, so the
   * layout must keep using that exact class.
   */
  @NonNull
  public final EmptinessOverlay menuContainerEmptinessOverlay;

  /**
   * Filled from slot 10, the last id in the map.
   */
  @NonNull
  public final FloatingActionButton menuContainerFab;

  /**
   * Filled from slot 4. No click listener is set here, so the owner must attach one.
   */
  @NonNull
  public final Button menuContainerFilterOpenDialogButton;

  /**
   * Filled from slot 3. It is the parent row of the filter button, chip group and empty-filter
   * text in slots 4 to 6.
   */
  @NonNull
  public final LinearLayout menuContainerFilterRoot;

  /**
   * Filled from slot 6. Chips are added and removed by caller code, since this binding adds none.
   */
  @NonNull
  public final ChipGroup menuContainerFilterSelectedChipLayout;

  /**
   * Filled from slot 5. This binding never changes its visibility, so showing or hiding it is left
   * to the caller.
   */
  @NonNull
  public final TextView menuContainerNoFilterSelectedTextView;

  /**
   * Filled from slot 7.
   */
  @NonNull
  public final ProgressBar menuContainerProgressBar;

  /**
   * Filled from slot 8. The adapter and layout manager must be supplied by the caller.
   */
  @NonNull
  public final RecyclerView menuContainerRecyclerView;

  /**
   * Filled from slot 2.
   */
  @NonNull
  public final TextView menuContainerTitle;

  /**
   * Filled from slot 1. It is an AppCompat Toolbar, so it only becomes the action bar if the host
   * activity sets it.
   */
  @NonNull
  public final Toolbar menuContainerToolbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentMenuContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptinessOverlay menuContainerEmptinessOverlay, FloatingActionButton menuContainerFab,
      Button menuContainerFilterOpenDialogButton, LinearLayout menuContainerFilterRoot,
      ChipGroup menuContainerFilterSelectedChipLayout,
      TextView menuContainerNoFilterSelectedTextView, ProgressBar menuContainerProgressBar,
      RecyclerView menuContainerRecyclerView, TextView menuContainerTitle,
      Toolbar menuContainerToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies its argument once. A new field needs a matching parameter here and a
    // matching cast in the Impl.
    this.menuContainerEmptinessOverlay = menuContainerEmptinessOverlay;
    this.menuContainerFab = menuContainerFab;
    this.menuContainerFilterOpenDialogButton = menuContainerFilterOpenDialogButton;
    this.menuContainerFilterRoot = menuContainerFilterRoot;
    this.menuContainerFilterSelectedChipLayout = menuContainerFilterSelectedChipLayout;
    this.menuContainerNoFilterSelectedTextView = menuContainerNoFilterSelectedTextView;
    this.menuContainerProgressBar = menuContainerProgressBar;
    this.menuContainerRecyclerView = menuContainerRecyclerView;
    this.menuContainerTitle = menuContainerTitle;
    this.menuContainerToolbar = menuContainerToolbar;
  }

  @NonNull
  public static FragmentMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentMenuContainerBinding>inflateInternal(inflater, R.layout.fragment_menu_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload called with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentMenuContainerBinding>inflateInternal(inflater, R.layout.fragment_menu_container, null, false, component);
  }

  @NonNull
  public static FragmentMenuContainerBinding bind(@NonNull View view) {
    // Delegates with the default component, so both bind overloads check the same layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_menu_container, since the layout id selects which
    // binding class is built.
    return (FragmentMenuContainerBinding)bind(component, view, R.layout.fragment_menu_container);
  }
}
