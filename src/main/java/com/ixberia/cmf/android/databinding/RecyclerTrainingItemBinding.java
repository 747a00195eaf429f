/*
 * Wraps the training row layout, a ConstraintLayout root holding title, group, meta and progress
 * text, a progress bar, a shapeable image, an info LinearLayout and two guidelines, in typed final
 * fields. The inflate overloads build the tree from the layout resource and hand the root to bind,
 * which resolves the children by id in a fixed order and calls the private constructor. The root
 * is exposed twice, as getRoot and as recyclerTrainingRootLayout, so both refer to the same view.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public final class RecyclerTrainingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recyclerTrainingGroupTextView;

  /**
   * Guideline views are looked up like any other child, so the layout must still declare both of
   * them or bind fails.
   */
  @NonNull
  public final Guideline recyclerTrainingGuideline;

  @NonNull
  public final Guideline recyclerTrainingGuideline2;

  @NonNull
  public final ShapeableImageView recyclerTrainingImageView;

  @NonNull
  public final LinearLayout recyclerTrainingInfoLayout;

  @NonNull
  public final TextView recyclerTrainingMetaTextView;

  @NonNull
  public final ProgressBar recyclerTrainingProgressBar;

  @NonNull
  public final TextView recyclerTrainingProgressTextView;

  /**
   * Holds the same object as rootView, since bind assigns it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout recyclerTrainingRootLayout;

  @NonNull
  public final TextView recyclerTrainingTitleTextView;

  private RecyclerTrainingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recyclerTrainingGroupTextView,
      @NonNull Guideline recyclerTrainingGuideline, @NonNull Guideline recyclerTrainingGuideline2,
      @NonNull ShapeableImageView recyclerTrainingImageView,
      @NonNull LinearLayout recyclerTrainingInfoLayout,
      @NonNull TextView recyclerTrainingMetaTextView,
      @NonNull ProgressBar recyclerTrainingProgressBar,
      @NonNull TextView recyclerTrainingProgressTextView,
      @NonNull ConstraintLayout recyclerTrainingRootLayout,
      @NonNull TextView recyclerTrainingTitleTextView) {
    this.rootView = rootView;
    this.recyclerTrainingGroupTextView = recyclerTrainingGroupTextView;
    this.recyclerTrainingGuideline = recyclerTrainingGuideline;
    this.recyclerTrainingGuideline2 = recyclerTrainingGuideline2;
    this.recyclerTrainingImageView = recyclerTrainingImageView;
    this.recyclerTrainingInfoLayout = recyclerTrainingInfoLayout;
    this.recyclerTrainingMetaTextView = recyclerTrainingMetaTextView;
    this.recyclerTrainingProgressBar = recyclerTrainingProgressBar;
    this.recyclerTrainingProgressTextView = recyclerTrainingProgressTextView;
    this.recyclerTrainingRootLayout = recyclerTrainingRootLayout;
    this.recyclerTrainingTitleTextView = recyclerTrainingTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTrainingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a detached row inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTrainingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps inflate's return value the row root; the addView below needs parent
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_training_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTrainingItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Nine child lookups run in field order and stop at the first missing view, with id left
    // naming it; so a layout missing the progress bar reports that id even if later views are
    // absent as well.
    missingId: {
      id = R.id.recycler_training_group_text_view;
      TextView recyclerTrainingGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingGroupTextView == null) {
        break missingId;
      }

      id = R.id.recycler_training_guideline;
      Guideline recyclerTrainingGuideline = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingGuideline == null) {
        break missingId;
      }

      id = R.id.recycler_training_guideline_2;
      Guideline recyclerTrainingGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingGuideline2 == null) {
        break missingId;
      }

      id = R.id.recycler_training_image_view;
      ShapeableImageView recyclerTrainingImageView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingImageView == null) {
        break missingId;
      }

      id = R.id.recycler_training_info_layout;
      LinearLayout recyclerTrainingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingInfoLayout == null) {
        break missingId;
      }

      id = R.id.recycler_training_meta_text_view;
      TextView recyclerTrainingMetaTextView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingMetaTextView == null) {
        break missingId;
      }

      id = R.id.recycler_training_progress_bar;
      ProgressBar recyclerTrainingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingProgressBar == null) {
        break missingId;
      }

      id = R.id.recycler_training_progress_text_view;
      TextView recyclerTrainingProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingProgressTextView == null) {
        break missingId;
      }

      // The root layout takes no lookup and cannot be missing, so id is not updated here; it is
      // the root cast directly, and this cast fails for a root that is not a ConstraintLayout
      // before the title lookup runs.
      ConstraintLayout recyclerTrainingRootLayout = (ConstraintLayout) rootView;

      id = R.id.recycler_training_title_text_View;
      TextView recyclerTrainingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrainingTitleTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, giving two fields that hold
      // one view.
      return new RecyclerTrainingItemBinding((ConstraintLayout) rootView,
          recyclerTrainingGroupTextView, recyclerTrainingGuideline, recyclerTrainingGuideline2,
          recyclerTrainingImageView, recyclerTrainingInfoLayout, recyclerTrainingMetaTextView,
          recyclerTrainingProgressBar, recyclerTrainingProgressTextView, recyclerTrainingRootLayout,
          recyclerTrainingTitleTextView);
    }
    // Reached only through a break, so id always holds one of the nine looked-up ids when the name
    // is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
