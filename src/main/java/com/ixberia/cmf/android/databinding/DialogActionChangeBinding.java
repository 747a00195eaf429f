/*
 * Keeps typed references to the views of the dialog_action_change layout: an accept button, a
 * cancel button, a radio group, a progress bar, a title, a guideline and three ConstraintLayouts.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds each child by
 * id and throws on the first one that is missing. The private constructor only stores what bind
 * found, so a binding exists only when every view was present. getRoot returns the same
 * ConstraintLayout that is also exposed as dialogChangeRootConstraintLayout.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class DialogActionChangeBinding implements ViewBinding {
  /**
   * The same object as dialogChangeRootConstraintLayout; both are the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogChangeAcceptButton;

  @NonNull
  public final ConstraintLayout dialogChangeButtonLayout;

  @NonNull
  public final Button dialogChangeCancleButton;

  @NonNull
  public final Guideline dialogChangeGuideline1;

  @NonNull
  public final ConstraintLayout dialogChangeOuterConstraintLayout;

  @NonNull
  public final ProgressBar dialogChangeProgressBar;

  @NonNull
  public final RadioGroup dialogChangeRadioGroup;

  @NonNull
  public final ConstraintLayout dialogChangeRootConstraintLayout;

  @NonNull
  public final TextView dialogChangeTitle;

  private DialogActionChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogChangeAcceptButton, @NonNull ConstraintLayout dialogChangeButtonLayout,
      @NonNull Button dialogChangeCancleButton, @NonNull Guideline dialogChangeGuideline1,
      @NonNull ConstraintLayout dialogChangeOuterConstraintLayout,
      @NonNull ProgressBar dialogChangeProgressBar, @NonNull RadioGroup dialogChangeRadioGroup,
      @NonNull ConstraintLayout dialogChangeRootConstraintLayout, @NonNull TextView dialogChangeTitle) {
    this.rootView = rootView;
    this.dialogChangeAcceptButton = dialogChangeAcceptButton;
    this.dialogChangeButtonLayout = dialogChangeButtonLayout;
    this.dialogChangeCancleButton = dialogChangeCancleButton;
    this.dialogChangeGuideline1 = dialogChangeGuideline1;
    this.dialogChangeOuterConstraintLayout = dialogChangeOuterConstraintLayout;
    this.dialogChangeProgressBar = dialogChangeProgressBar;
    this.dialogChangeRadioGroup = dialogChangeRadioGroup;
    this.dialogChangeRootConstraintLayout = dialogChangeRootConstraintLayout;
    this.dialogChangeTitle = dialogChangeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout_ attributes of the layout's root get no parent to apply to,
    // and the tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root and not parent,
    // which only supplies layout params. Attaching is done by hand below, and that step needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_action_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionChangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its resource id in id.
    int id;
    // Each step sets id before its lookup, so any break leaves the failing id for the code after
    // the block. A full match returns from inside, so that code runs only on failure.
    missingId: {
      id = R.id.dialog_change_accept_button;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no child matches. A match of another type fails the implicit cast with
      // ClassCastException.
      Button dialogChangeAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeAcceptButton == null) {
        break missingId;
      }

      id = R.id.dialog_change_button_layout;
      ConstraintLayout dialogChangeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeButtonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_change_cancle_button;
      Button dialogChangeCancleButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeCancleButton == null) {
        break missingId;
      }

      id = R.id.dialog_change_guideline_1;
      Guideline dialogChangeGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeGuideline1 == null) {
        break missingId;
      }

      id = R.id.dialog_change_outer_constraint_layout;
      ConstraintLayout dialogChangeOuterConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeOuterConstraintLayout == null) {
        break missingId;
      }

      id = R.id.dialog_change_progress_bar;
      ProgressBar dialogChangeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeProgressBar == null) {
        break missingId;
      }

      id = R.id.dialog_change_radio_group;
      RadioGroup dialogChangeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeRadioGroup == null) {
        break missingId;
      }

      // The root is this layout itself, so it is cast rather than searched for. The cast throws
      // ClassCastException for any other root type, and because it leaves id unchanged, a later
      // miss still reports its own id.
      ConstraintLayout dialogChangeRootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.dialog_change_title;
      TextView dialogChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeTitle == null) {
        break missingId;
      }

      return new DialogActionChangeBinding((ConstraintLayout) rootView, dialogChangeAcceptButton,
          dialogChangeButtonLayout, dialogChangeCancleButton, dialogChangeGuideline1,
          dialogChangeOuterConstraintLayout, dialogChangeProgressBar, dialogChangeRadioGroup,
          dialogChangeRootConstraintLayout, dialogChangeTitle);
    }
    // For a missing title, id is R.id.dialog_change_title and getResourceName gives a string of
    // the form package:id/dialog_change_title, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
