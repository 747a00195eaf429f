/*
 * Wraps a resource list row layout, whose ConstraintLayout root holds a clear button, a thumbnail
 * and title and path labels, in typed final fields. The inflate overloads build the tree from the
 * layout resource and pass the root to bind, which resolves all four children by id in a fixed
 * order and then calls the private constructor. Because every field is final and set from a
 * non-null lookup, a binding only exists once all four views were found.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class RecyclerResourceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton recyclerItemResourceClearButton;

  @NonNull
  public final TextView recyclerItemResourcePathView;

  @NonNull
  public final ImageView recyclerItemResourceThumbnail;

  @NonNull
  public final TextView recyclerItemResourceTitleView;

  private RecyclerResourceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton recyclerItemResourceClearButton,
      @NonNull TextView recyclerItemResourcePathView,
      @NonNull ImageView recyclerItemResourceThumbnail,
      @NonNull TextView recyclerItemResourceTitleView) {
    this.rootView = rootView;
    this.recyclerItemResourceClearButton = recyclerItemResourceClearButton;
    this.recyclerItemResourcePathView = recyclerItemResourcePathView;
    this.recyclerItemResourceThumbnail = recyclerItemResourceThumbnail;
    this.recyclerItemResourceTitleView = recyclerItemResourceTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerResourceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the row is inflated without container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerResourceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the row root is what bind receives; attaching happens
    // afterwards through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_resource_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerResourceListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go clear button, path, thumbnail, title; on the first null the block is left with id
    // holding that view's id, so for a layout lacking both thumbnail and title the message names
    // only the thumbnail.
    missingId: {
      id = R.id.recycler_item_resource_clear_button;
      ImageButton recyclerItemResourceClearButton = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResourceClearButton == null) {
        break missingId;
      }

      id = R.id.recycler_item_resource_path_view;
      TextView recyclerItemResourcePathView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResourcePathView == null) {
        break missingId;
      }

      id = R.id.recycler_item_resource_thumbnail;
      ImageView recyclerItemResourceThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResourceThumbnail == null) {
        break missingId;
      }

      id = R.id.recycler_item_resource_title_view;
      TextView recyclerItemResourceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResourceTitleView == null) {
        break missingId;
      }

      return new RecyclerResourceListItemBinding((ConstraintLayout) rootView,
          recyclerItemResourceClearButton, recyclerItemResourcePathView,
          recyclerItemResourceThumbnail, recyclerItemResourceTitleView);
    }
    // The numeric id is turned into its full package:type/entry resource name, so the message
    // names the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
