/*
 * Declares nine typed views of the block container screen and the static ways to obtain them. The
 * inflate overloads end in inflateInternal with R.layout.fragment_block_container, and the bind
 * overloads end in the base bind with the same layout id. Overloads without a component pass
 * DataBindingUtil's default. The protected constructor stores each view once; a subclass supplies
 * them in the parameter order shown.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixberia.cmf.android.R;
import com.ixberia.cmf.android.ui.component.EmptinessOverlay;

/**
 * Data-binding base for fragment_block_container: toolbar, block list, emptiness overlay, loading
 * layout and the action button with its expandable column of further buttons.
 */
public abstract class FragmentBlockContainerBinding extends ViewDataBinding {
  /**
   * The emptiness overlay view.
   */
  @NonNull
  public final EmptinessOverlay blockContainerEmptinessOverlay;

  /**
   * The floating action button itself, separate from the layout that holds it.
   */
  @NonNull
  public final FloatingActionButton blockContainerFab;

  /**
   * The LinearLayout that contains the action button.
   */
  @NonNull
  public final LinearLayout blockContainerFabLayout;

  /**
   * A ConstraintLayout used as the loading layout.
   */
  @NonNull
  public final ConstraintLayout blockContainerLoadingLayout;

  /**
   * The RecyclerView for the list of blocks.
   */
  @NonNull
  public final RecyclerView blockContainerRecyclerView;

  /**
   * A ConstraintLayout named as the screen's root layout; its value comes from the subclass.
   */
  @NonNull
  public final ConstraintLayout blockContainerRootLayout;

  /**
   * The screen's toolbar.
   */
  @NonNull
  public final Toolbar blockContainerToolbar;

  /**
   * A further ConstraintLayout, kept under its layout name.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * A ProgressBar kept under its layout name.
   */
  @NonNull
  public final ProgressBar learningContainerTotalProgressBar;

  /**
   * Parameters arrive in alphabetical order by field name, not in layout order, so a subclass must
   * match this list exactly.
   */
  protected FragmentBlockContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptinessOverlay blockContainerEmptinessOverlay,
      FloatingActionButton blockContainerFab, LinearLayout blockContainerFabLayout,
      ConstraintLayout blockContainerLoadingLayout, RecyclerView blockContainerRecyclerView,
      ConstraintLayout blockContainerRootLayout, Toolbar blockContainerToolbar,
      ConstraintLayout constraintLayout2, ProgressBar learningContainerTotalProgressBar) {
    // The field count is passed on to size the base class's observer table.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockContainerEmptinessOverlay = blockContainerEmptinessOverlay;
    this.blockContainerFab = blockContainerFab;
    this.blockContainerFabLayout = blockContainerFabLayout;
    this.blockContainerLoadingLayout = blockContainerLoadingLayout;
    this.blockContainerRecyclerView = blockContainerRecyclerView;
    this.blockContainerRootLayout = blockContainerRootLayout;
    this.blockContainerToolbar = blockContainerToolbar;
    this.constraintLayout2 = constraintLayout2;
    this.learningContainerTotalProgressBar = learningContainerTotalProgressBar;
  }

  @NonNull
  public static FragmentBlockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component before delegating to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBlockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is also added to root, and root's layout params apply.
    return ViewDataBinding.<FragmentBlockContainerBinding>inflateInternal(inflater, R.layout.fragment_block_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBlockContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, via the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBlockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the caller must add the returned root to a container.
    return ViewDataBinding.<FragmentBlockContainerBinding>inflateInternal(inflater, R.layout.fragment_block_container, null, false, component);
  }

  public static FragmentBlockContainerBinding bind(@NonNull View view) {
    // Supplies the default component for the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBlockContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_block_container for the cast to hold.
    return (FragmentBlockContainerBinding)bind(component, view, R.layout.fragment_block_container);
  }
}
