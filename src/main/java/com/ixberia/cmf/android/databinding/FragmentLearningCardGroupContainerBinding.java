/*
 * Exposes the eight id-tagged views of the fragment_learning_card_group_container layout as typed
 * public final fields and provides static factories that return them. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout's id, and each bind overload ends in
 * ViewDataBinding.bind. Overloads without a component supply DataBindingUtil.getDefaultComponent()
 * and then delegate to their @Deprecated counterparts. Either path constructs the Impl subclass,
 * which finds the views and passes them to the constructor here, so callers only read the fields.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_learning_card_group_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentLearningCardGroupContainerBinding extends ViewDataBinding {
  @NonNull
  public final TextView learningCardGroupInfoText;

  @NonNull
  public final Button learningCardGroupStartButton;

  /**
   * Filled from slot 4. It is one of three TextView fields, so a mix-up among slots 2, 3 and 4
   * would still cast and would silently bind the wrong text.
   */
  @NonNull
  public final TextView learningCardGroupStartCccCount;

  /**
   * Filled from slot 6 as the platform Chronometer, so the view with this id must be that class or
   * a subclass.
   */
  @NonNull
  public final Chronometer learningCardGroupStartChronometer;

  @NonNull
  public final TextView learningCardGroupStartTitle;

  /**
   * An appcompat Toolbar filled from slot 1, so the layout must use that widget and not the
   * platform Toolbar.
   */
  @NonNull
  public final Toolbar learningCardGroupStartToolbar;

  /**
   * Filled from slot 5 and cast to LinearLayout, so changing that container's type in the layout
   * breaks the Impl's cast.
   */
  @NonNull
  public final LinearLayout learningCardGroupStartUnlockedLayout;

  @NonNull
  public final ProgressBar learningCardStartGroupUnlockProgressbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentLearningCardGroupContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView learningCardGroupInfoText, Button learningCardGroupStartButton,
      TextView learningCardGroupStartCccCount, Chronometer learningCardGroupStartChronometer,
      TextView learningCardGroupStartTitle, Toolbar learningCardGroupStartToolbar,
      LinearLayout learningCardGroupStartUnlockedLayout,
      ProgressBar learningCardStartGroupUnlockProgressbar) {
    // Receives 0 from the Impl, because this layout tracks no observable objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.learningCardGroupInfoText = learningCardGroupInfoText;
    this.learningCardGroupStartButton = learningCardGroupStartButton;
    this.learningCardGroupStartCccCount = learningCardGroupStartCccCount;
    this.learningCardGroupStartChronometer = learningCardGroupStartChronometer;
    this.learningCardGroupStartTitle = learningCardGroupStartTitle;
    this.learningCardGroupStartToolbar = learningCardGroupStartToolbar;
    this.learningCardGroupStartUnlockedLayout = learningCardGroupStartUnlockedLayout;
    this.learningCardStartGroupUnlockProgressbar = learningCardStartGroupUnlockProgressbar;
  }

  /**
   * A non-null root gives the inflated root its layout params even when attachToRoot is false.
   */
  @NonNull
  public static FragmentLearningCardGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLearningCardGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentLearningCardGroupContainerBinding>inflateInternal(inflater, R.layout.fragment_learning_card_group_container, root, attachToRoot, component);
  }

  /**
   * Reaches the two-argument overload, which always inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentLearningCardGroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLearningCardGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentLearningCardGroupContainerBinding>inflateInternal(inflater, R.layout.fragment_learning_card_group_container, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  @NonNull
  public static FragmentLearningCardGroupContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLearningCardGroupContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_learning_card_group_container, since the layout id selects which
    // binding class is built.
    return (FragmentLearningCardGroupContainerBinding)bind(component, view, R.layout.fragment_learning_card_group_container);
  }
}
