/*
 * Exposes the ten views of the fragment_exam_group_container layout as public final fields, and
 * offers static inflate and bind entry points that return this type. Each entry point ends in a
 * ViewDataBinding helper given R.layout.fragment_exam_group_container, which builds the concrete
 * subclass and hands it the views in constructor order. The non-deprecated overloads only add
 * DataBindingUtil.getDefaultComponent() and delegate, so the layout id appears in exactly three
 * methods and must change in all of them together. Fields are never reassigned, so a caller can
 * keep them for as long as it holds the binding.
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
 * Typed holder for the views of fragment_exam_group_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentExamGroupContainerBinding extends ViewDataBinding {
  /**
   * Each field is typed to the widget that the subclass casts its slot to, so callers read views
   * without findViewById or casts, and a field's value never changes for the life of the binding.
   */
  @NonNull
  public final TextView examGroupInfoText;

  @NonNull
  public final Button examGroupStartButton;

  @NonNull
  public final Chronometer examGroupStartChronometer;

  @NonNull
  public final TextView examGroupStartMinPercentageNeededAmount;

  @NonNull
  public final TextView examGroupStartNumTriesAmount;

  @NonNull
  public final TextView examGroupStartTimePerQuestionAmount;

  @NonNull
  public final TextView examGroupStartTitle;

  @NonNull
  public final Toolbar examGroupStartToolbar;

  @NonNull
  public final LinearLayout examGroupStartUnlockedLayout;

  @NonNull
  public final ProgressBar examStartGroupUnlockProgressbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentExamGroupContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView examGroupInfoText, Button examGroupStartButton,
      Chronometer examGroupStartChronometer, TextView examGroupStartMinPercentageNeededAmount,
      TextView examGroupStartNumTriesAmount, TextView examGroupStartTimePerQuestionAmount,
      TextView examGroupStartTitle, Toolbar examGroupStartToolbar,
      LinearLayout examGroupStartUnlockedLayout, ProgressBar examStartGroupUnlockProgressbar) {
    // _localFieldCount sizes the base class's table of observable listeners; the subclass passes 0
    // because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.examGroupInfoText = examGroupInfoText;
    this.examGroupStartButton = examGroupStartButton;
    this.examGroupStartChronometer = examGroupStartChronometer;
    this.examGroupStartMinPercentageNeededAmount = examGroupStartMinPercentageNeededAmount;
    this.examGroupStartNumTriesAmount = examGroupStartNumTriesAmount;
    this.examGroupStartTimePerQuestionAmount = examGroupStartTimePerQuestionAmount;
    this.examGroupStartTitle = examGroupStartTitle;
    this.examGroupStartToolbar = examGroupStartToolbar;
    this.examGroupStartUnlockedLayout = examGroupStartUnlockedLayout;
    this.examStartGroupUnlockProgressbar = examStartGroupUnlockProgressbar;
  }

  @NonNull
  public static FragmentExamGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentExamGroupContainerBinding>inflateInternal(inflater, R.layout.fragment_exam_group_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExamGroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest entry point; the returned root is detached, so getRoot() must be added to a parent
    // before it is shown.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExamGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentExamGroupContainerBinding>inflateInternal(inflater, R.layout.fragment_exam_group_container, null, false, component);
  }

  @NonNull
  public static FragmentExamGroupContainerBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating one, supplying the same default
    // component the inflate overloads use; the view passed must be the layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns a ViewDataBinding, hence the downcast to this type.
   */
  @Deprecated
  public static FragmentExamGroupContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_exam_group_container, since the layout id selects which
    // binding class is built.
    return (FragmentExamGroupContainerBinding)bind(component, view, R.layout.fragment_exam_group_container);
  }
}
