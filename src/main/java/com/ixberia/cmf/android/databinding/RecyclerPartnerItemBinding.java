/*
 * Wraps the partner row layout, a ConstraintLayout root holding a shapeable image, a title and a
 * subtitle, in typed final fields. Inflation builds the tree from the layout resource and hands
 * the root to bind, which resolves the three children by id before constructing the binding; bind
 * alone serves for a root inflated by other code.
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

public final class RecyclerPartnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView recyclerPartnerImageView;

  @NonNull
  public final TextView recyclerPartnerSubtitle;

  @NonNull
  public final TextView recyclerPartnerTitle;

  private RecyclerPartnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView recyclerPartnerImageView,
      @NonNull TextView recyclerPartnerSubtitle, @NonNull TextView recyclerPartnerTitle) {
    this.rootView = rootView;
    this.recyclerPartnerImageView = recyclerPartnerImageView;
    this.recyclerPartnerSubtitle = recyclerPartnerSubtitle;
    this.recyclerPartnerTitle = recyclerPartnerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and attached by hand, so inflate returns the row root
    // itself; parent must be non-null when attachToParent is true or addView fails.
    View root = inflater.inflate(R.layout.recycler_partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPartnerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run image, subtitle, title; the first one missing breaks out with id still set to
    // it, so if both subtitle and title are absent only the subtitle is reported.
    missingId: {
      id = R.id.recycler_partner_image_view;
      ShapeableImageView recyclerPartnerImageView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPartnerImageView == null) {
        break missingId;
      }

      id = R.id.recycler_partner_subtitle;
      TextView recyclerPartnerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPartnerSubtitle == null) {
        break missingId;
      }

      id = R.id.recycler_partner_title;
      TextView recyclerPartnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPartnerTitle == null) {
        break missingId;
      }

      // The cast assumes the root of this layout is a ConstraintLayout; passing another root type
      // to bind throws ClassCastException after the children are found.
      return new RecyclerPartnerItemBinding((ConstraintLayout) rootView, recyclerPartnerImageView,
          recyclerPartnerSubtitle, recyclerPartnerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
