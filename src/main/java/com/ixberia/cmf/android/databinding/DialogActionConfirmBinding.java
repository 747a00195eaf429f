/*
 * Keeps typed references to the views of the dialog_action_confirm layout: a button, a head icon,
 * a title, a body text and two ConstraintLayouts. The inflate overloads build the view tree and
 * hand its root to bind. bind resolves each child by id, stops at the first one missing, and
 * reports it by resource name in a NullPointerException. Otherwise it passes every view to the
 * private constructor, so a built instance never holds a null field.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class DialogActionConfirmBinding implements ViewBinding {
  /**
   * The same object as dialogConfirmRootLayout; both are the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final Button dialogConfirmButton;

  @NonNull
  public final ImageView dialogConfirmHeadIconView;

  @NonNull
  public final ConstraintLayout dialogConfirmRootLayout;

  @NonNull
  public final TextView dialogConfirmText;

  @NonNull
  public final TextView dialogConfirmTitle;

  private DialogActionConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull Button dialogConfirmButton,
      @NonNull ImageView dialogConfirmHeadIconView,
      @NonNull ConstraintLayout dialogConfirmRootLayout, @NonNull TextView dialogConfirmText,
      @NonNull TextView dialogConfirmTitle) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogConfirmHeadIconView = dialogConfirmHeadIconView;
    this.dialogConfirmRootLayout = dialogConfirmRootLayout;
    this.dialogConfirmText = dialogConfirmText;
    this.dialogConfirmTitle = dialogConfirmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent. parent only provides
    // layout params, and when attachToParent is true it must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_action_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its resource id in id.
    int id;
    // A successful run returns from inside this block; a break skips the return and falls through
    // to the error path with id still naming the view that was not found.
    missingId: {
      id = R.id.constraintLayout3;
      // Only the children of rootView are searched, and a miss yields null. A view of the wrong
      // type under this id fails the cast with ClassCastException.
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      Button dialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_head_icon_view;
      ImageView dialogConfirmHeadIconView = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmHeadIconView == null) {
        break missingId;
      }

      // dialogConfirmRootLayout is rootView itself, taken by cast because a child search would not
      // match the root. It does not touch id.
      ConstraintLayout dialogConfirmRootLayout = (ConstraintLayout) rootView;

      id = R.id.dialog_confirm_text;
      TextView dialogConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmText == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_title;
      TextView dialogConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTitle == null) {
        break missingId;
      }

      return new DialogActionConfirmBinding((ConstraintLayout) rootView, constraintLayout3,
          dialogConfirmButton, dialogConfirmHeadIconView, dialogConfirmRootLayout,
          dialogConfirmText, dialogConfirmTitle);
    }
    // Turns the numeric id into a name of the form package:id/entry, for example
    // package:id/dialog_confirm_text when the body text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
