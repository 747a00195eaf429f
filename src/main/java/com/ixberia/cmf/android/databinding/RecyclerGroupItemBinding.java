/*
 * Binds the group row: a color area, an image button, an image and a text view under a
 * ConstraintLayout root. inflate creates the row from R.layout.recycler_group_item and passes it
 * to bind. bind looks up the four child views by id in order and passes them with the cast root to
 * the private constructor. A missing child stops the lookups and throws a NullPointerException
 * naming that child's id.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class RecyclerGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout groupColorSpace;

  @NonNull
  public final ImageButton groupImageButton;

  @NonNull
  public final ImageView groupImageView;

  @NonNull
  public final TextView groupTextView;

  private RecyclerGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout groupColorSpace, @NonNull ImageButton groupImageButton,
      @NonNull ImageView groupImageView, @NonNull TextView groupTextView) {
    this.rootView = rootView;
    this.groupColorSpace = groupColorSpace;
    this.groupImageButton = groupImageButton;
    this.groupImageView = groupImageView;
    this.groupTextView = groupTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned on its own, without layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns the layout root for bind. A true attachToParent
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerGroupItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      // Lookups run in order and stop at the first null. For example, if group_image_view is
      // absent, id holds group_image_view at the break and group_text_view is never searched for.
      id = R.id.group_color_space;
      LinearLayout groupColorSpace = ViewBindings.findChildViewById(rootView, id);
      if (groupColorSpace == null) {
        break missingId;
      }

      id = R.id.group_image_button;
      ImageButton groupImageButton = ViewBindings.findChildViewById(rootView, id);
      if (groupImageButton == null) {
        break missingId;
      }

      id = R.id.group_image_view;
      ImageView groupImageView = ViewBindings.findChildViewById(rootView, id);
      if (groupImageView == null) {
        break missingId;
      }

      id = R.id.group_text_view;
      TextView groupTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException after all four lookups have succeeded.
      return new RecyclerGroupItemBinding((ConstraintLayout) rootView, groupColorSpace,
          groupImageButton, groupImageView, groupTextView);
    }
    // getResourceName maps the stored id to its package:type/entry name, so the message names the
    // first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
