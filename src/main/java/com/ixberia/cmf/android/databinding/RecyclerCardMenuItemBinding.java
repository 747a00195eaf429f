/*
 * Inflates the recycler_card_menu_item layout and holds typed references to its ConstraintLayout
 * root and its children: a guideline, header and teaser text views, an image, and an icon row
 * inside a horizontal scroll view. Inflation funnels into bind, which finds the children by id in
 * order. It then either builds the holder or throws an exception naming the first missing id. The
 * root is exposed twice, through getRoot and through recyclerCardMenuItemRoot, and both point at
 * the same view.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public final class RecyclerCardMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView recyclerCardMenuItemHeader;

  @NonNull
  public final LinearLayout recyclerCardMenuItemIconsLayout1;

  @NonNull
  public final HorizontalScrollView recyclerCardMenuItemIconsScrollView;

  @NonNull
  public final ShapeableImageView recyclerCardMenuItemImage;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout recyclerCardMenuItemRoot;

  @NonNull
  public final TextView recyclerCardMenuItemTeaser;

  private RecyclerCardMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView recyclerCardMenuItemHeader,
      @NonNull LinearLayout recyclerCardMenuItemIconsLayout1,
      @NonNull HorizontalScrollView recyclerCardMenuItemIconsScrollView,
      @NonNull ShapeableImageView recyclerCardMenuItemImage,
      @NonNull ConstraintLayout recyclerCardMenuItemRoot,
      @NonNull TextView recyclerCardMenuItemTeaser) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.recyclerCardMenuItemHeader = recyclerCardMenuItemHeader;
    this.recyclerCardMenuItemIconsLayout1 = recyclerCardMenuItemIconsLayout1;
    this.recyclerCardMenuItemIconsScrollView = recyclerCardMenuItemIconsScrollView;
    this.recyclerCardMenuItemImage = recyclerCardMenuItemImage;
    this.recyclerCardMenuItemRoot = recyclerCardMenuItemRoot;
    this.recyclerCardMenuItemTeaser = recyclerCardMenuItemTeaser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerCardMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerCardMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens in the next step so that root,
    // not parent, is the view handed to bind.
    View root = inflater.inflate(R.layout.recycler_card_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCardMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, so the reported id is the first missing one; children after it
    // are not checked.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.recycler_card_menu_item_header;
      TextView recyclerCardMenuItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardMenuItemHeader == null) {
        break missingId;
      }

      // The result is typed as LinearLayout. If the view under this id is of another class, the
      // assignment throws a ClassCastException instead of the named error.
      id = R.id.recycler_card_menu_item_icons_layout_1;
      LinearLayout recyclerCardMenuItemIconsLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardMenuItemIconsLayout1 == null) {
        break missingId;
      }

      id = R.id.recycler_card_menu_item_icons_scroll_view;
      HorizontalScrollView recyclerCardMenuItemIconsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardMenuItemIconsScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_card_menu_item_image;
      ShapeableImageView recyclerCardMenuItemImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardMenuItemImage == null) {
        break missingId;
      }

      // The root id is not looked up among the children; the cast reuses rootView itself. A root
      // that is not a ConstraintLayout throws a ClassCastException here, before the teaser lookup,
      // so a missing teaser is then never reported.
      ConstraintLayout recyclerCardMenuItemRoot = (ConstraintLayout) rootView;

      id = R.id.recycler_card_menu_item_teaser;
      TextView recyclerCardMenuItemTeaser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardMenuItemTeaser == null) {
        break missingId;
      }

      return new RecyclerCardMenuItemBinding((ConstraintLayout) rootView, guideline,
          recyclerCardMenuItemHeader, recyclerCardMenuItemIconsLayout1,
          recyclerCardMenuItemIconsScrollView, recyclerCardMenuItemImage, recyclerCardMenuItemRoot,
          recyclerCardMenuItemTeaser);
    }
    // Example: if every child is present except the teaser, id holds
    // R.id.recycler_card_menu_item_teaser and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
