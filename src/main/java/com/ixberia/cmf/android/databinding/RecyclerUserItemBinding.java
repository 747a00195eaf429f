/*
 * Holds typed references to the three views of the user list row: an image and two text views
 * under a constraint layout root. Either inflate overload builds the layout and hands its root to
 * bind. bind looks each child up by id and, if one is absent, fails at once with the resource name
 * of the first view it could not find. The instance keeps no other state; callers use its public
 * fields or getRoot.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public final class RecyclerUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView userAdapterImageView;

  @NonNull
  public final TextView userAdapterJobDescriptionView;

  @NonNull
  public final TextView userAdapterNameView;

  private RecyclerUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView userAdapterImageView,
      @NonNull TextView userAdapterJobDescriptionView, @NonNull TextView userAdapterNameView) {
    this.rootView = rootView;
    this.userAdapterImageView = userAdapterImageView;
    this.userAdapterJobDescriptionView = userAdapterJobDescriptionView;
    this.userAdapterNameView = userAdapterNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout gets no parent layout parameters and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root rather than the
    // parent, and bind needs that root; the parent still supplies layout parameters. Attaching is
    // done by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerUserItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block with id set to that view's id, so the method
    // returns only when all three views are found.
    missingId: {
      id = R.id.user_adapter_image_view;
      ShapeableImageView userAdapterImageView = ViewBindings.findChildViewById(rootView, id);
      if (userAdapterImageView == null) {
        break missingId;
      }

      id = R.id.user_adapter_job_description_view;
      TextView userAdapterJobDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (userAdapterJobDescriptionView == null) {
        break missingId;
      }

      id = R.id.user_adapter_name_view;
      TextView userAdapterNameView = ViewBindings.findChildViewById(rootView, id);
      if (userAdapterNameView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new RecyclerUserItemBinding((ConstraintLayout) rootView, userAdapterImageView,
          userAdapterJobDescriptionView, userAdapterNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
