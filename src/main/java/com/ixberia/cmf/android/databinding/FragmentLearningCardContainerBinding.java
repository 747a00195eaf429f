/*
 * Exposes the nine id-tagged views of the fragment_learning_card_container layout as typed public
 * final fields and provides static factories that return them. The inflate overloads call
 * ViewDataBinding.inflateInternal with this layout's id, and the bind overloads call
 * ViewDataBinding.bind. The variants without a component first substitute
 * DataBindingUtil.getDefaultComponent(). Both paths construct the Impl subclass, which locates the
 * views and passes them to the constructor here, so each field is set exactly once before any
 * caller sees the binding.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_learning_card_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentLearningCardContainerBinding extends ViewDataBinding {
  /**
   * Filled from slot 8 of the Impl's id map even though it is the first field. The Impl's
   * arguments follow this constructor's parameter order, not slot order.
   */
  @NonNull
  public final Button learningCardContainerActionButton;

  @NonNull
  public final RecyclerView learningCardContainerAnswerRecycler;

  @NonNull
  public final TextView learningCardContainerExplanationText;

  @NonNull
  public final TextView learningCardContainerInfoText;

  /**
   * Filled from slot 9. This bar and the time-per-question bar in slot 2 are both ProgressBars, so
   * swapping their slots would still compile and cast but would bind the wrong bar.
   */
  @NonNull
  public final ProgressBar learningCardContainerLoadingProgress;

  @NonNull
  public final ImageView learningCardContainerQuestionImage;

  @NonNull
  public final TextView learningCardContainerQuestionText;

  @NonNull
  public final ProgressBar learningCardContainerTimePerQuestionProgressBar;

  /**
   * Typed as the appcompat Toolbar, so the layout must use that widget rather than the platform
   * Toolbar for the Impl's cast to succeed.
   */
  @NonNull
  public final Toolbar learningCardContainerToolbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentLearningCardContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button learningCardContainerActionButton,
      RecyclerView learningCardContainerAnswerRecycler,
      TextView learningCardContainerExplanationText, TextView learningCardContainerInfoText,
      ProgressBar learningCardContainerLoadingProgress, ImageView learningCardContainerQuestionImage,
      TextView learningCardContainerQuestionText,
      ProgressBar learningCardContainerTimePerQuestionProgressBar,
      Toolbar learningCardContainerToolbar) {
    // The Impl passes 0 here, because this layout tracks no observable objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.learningCardContainerActionButton = learningCardContainerActionButton;
    this.learningCardContainerAnswerRecycler = learningCardContainerAnswerRecycler;
    this.learningCardContainerExplanationText = learningCardContainerExplanationText;
    this.learningCardContainerInfoText = learningCardContainerInfoText;
    this.learningCardContainerLoadingProgress = learningCardContainerLoadingProgress;
    this.learningCardContainerQuestionImage = learningCardContainerQuestionImage;
    this.learningCardContainerQuestionText = learningCardContainerQuestionText;
    this.learningCardContainerTimePerQuestionProgressBar = learningCardContainerTimePerQuestionProgressBar;
    this.learningCardContainerToolbar = learningCardContainerToolbar;
  }

  /**
   * A non-null root gives the inflated root its layout params even when attachToRoot is false.
   * When attachToRoot is true, the tree is added to root immediately.
   */
  @NonNull
  public static FragmentLearningCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLearningCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentLearningCardContainerBinding>inflateInternal(inflater, R.layout.fragment_learning_card_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLearningCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLearningCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentLearningCardContainerBinding>inflateInternal(inflater, R.layout.fragment_learning_card_container, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout; the default component is filled in
   * before ViewDataBinding.bind runs.
   */
  @NonNull
  public static FragmentLearningCardContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLearningCardContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_learning_card_container, since the layout id selects which
    // binding class is built.
    return (FragmentLearningCardContainerBinding)bind(component, view, R.layout.fragment_learning_card_container);
  }
}
