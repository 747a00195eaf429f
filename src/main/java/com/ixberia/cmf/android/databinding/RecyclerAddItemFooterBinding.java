/*
 * Binds the recycler_add_item_footer layout, a ConstraintLayout root with an ImageView and a
 * TextView, to typed fields. inflate creates the view tree and hands it to bind, which finds both
 * children by id. If either child is absent, bind throws instead of returning a partly filled
 * binding. getRoot returns the ConstraintLayout passed to the private constructor.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class RecyclerAddItemFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recyclerViewFooterImageView;

  @NonNull
  public final TextView recyclerViewFooterTextView;

  private RecyclerAddItemFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recyclerViewFooterImageView,
      @NonNull TextView recyclerViewFooterTextView) {
    this.rootView = rootView;
    this.recyclerViewFooterImageView = recyclerViewFooterImageView;
    this.recyclerViewFooterTextView = recyclerViewFooterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerAddItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerAddItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; the view is attached afterwards, so root is
    // the footer view and not the parent.
    View root = inflater.inflate(R.layout.recycler_add_item_footer, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerAddItemFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // The image view is checked first, so if both children are missing, the error names the image
    // view's id.
    missingId: {
      id = R.id.recycler_view_footer_image_view;
      ImageView recyclerViewFooterImageView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFooterImageView == null) {
        break missingId;
      }

      id = R.id.recycler_view_footer_text_view;
      TextView recyclerViewFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFooterTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so bind expects a ConstraintLayout or one of its
      // subclasses as the root view.
      return new RecyclerAddItemFooterBinding((ConstraintLayout) rootView,
          recyclerViewFooterImageView, recyclerViewFooterTextView);
    }
    // getResourceName turns the failed int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
