/*
 * Binds the loading dialog layout with view binding: one required guideline and a root that must
 * be a ConstraintLayout. Each inflate overload creates the layout unattached, adds it to the
 * parent itself when asked, and then calls bind. bind looks up the guideline and throws when it is
 * absent.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline dialogLoadingGuideline;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline dialogLoadingGuideline) {
    this.rootView = rootView;
    this.dialogLoadingGuideline = dialogLoadingGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself; attaching, when
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the ID that was missing.
    int id;
    missingId: {
      id = R.id.dialog_loading_guideline;
      Guideline dialogLoadingGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingGuideline == null) {
        break missingId;
      }

      // The root is cast without a check, so a view whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogLoadingBinding((ConstraintLayout) rootView, dialogLoadingGuideline);
    }
    // The resource name turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
