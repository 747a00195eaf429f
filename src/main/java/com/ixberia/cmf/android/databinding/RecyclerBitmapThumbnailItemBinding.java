/*
 * Binds the recycler_bitmap_thumbnail_item layout, a ConstraintLayout root holding one
 * ShapeableImageView, to typed fields. Both inflate overloads create the view tree and call bind.
 * bind finds the image view by id and throws if it is absent, so a returned binding always has
 * both of its views set.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public final class RecyclerBitmapThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView recyclerBitmapView;

  private RecyclerBitmapThumbnailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView recyclerBitmapView) {
    this.rootView = rootView;
    this.recyclerBitmapView = recyclerBitmapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBitmapThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerBitmapThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToRoot false, the call returns
    // the thumbnail's own root.
    View root = inflater.inflate(R.layout.recycler_bitmap_thumbnail_item, parent, false);
    // A non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBitmapThumbnailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // The labelled block lets the single failed lookup leave with id set to
    // R.id.recycler_bitmap_view for the error below.
    missingId: {
      id = R.id.recycler_bitmap_view;
      ShapeableImageView recyclerBitmapView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBitmapView == null) {
        break missingId;
      }

      // The root is cast unchecked, so bind expects a ConstraintLayout or one of its subclasses.
      return new RecyclerBitmapThumbnailItemBinding((ConstraintLayout) rootView,
          recyclerBitmapView);
    }
    // Turns the failed int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
