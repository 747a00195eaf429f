/*
 * Inflates the recycler_card_banner_menu_item layout and keeps typed references to its
 * ConstraintLayout root and five child views: a card, a horizontal scroll view, an image and two
 * text views. Both inflate overloads end in bind, which finds each child by id in a fixed order.
 * It then either builds the holder or throws an exception naming the first id it could not find.
 * The fields are final and set once, so a holder never changes after bind returns.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixberia.cmf.android.R;

public final class RecyclerCardBannerMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView recyclerCardBannerMenuItemCard;

  @NonNull
  public final HorizontalScrollView recyclerCardBannerMenuItemIconsLayout;

  @NonNull
  public final ImageView recyclerCardBannerMenuItemImage;

  @NonNull
  public final TextView recyclerCardBannerMenuItemSubtitle;

  @NonNull
  public final TextView recyclerCardBannerMenuItemTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every field.
   */
  private RecyclerCardBannerMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView recyclerCardBannerMenuItemCard,
      @NonNull HorizontalScrollView recyclerCardBannerMenuItemIconsLayout,
      @NonNull ImageView recyclerCardBannerMenuItemImage,
      @NonNull TextView recyclerCardBannerMenuItemSubtitle,
      @NonNull TextView recyclerCardBannerMenuItemTitle) {
    this.rootView = rootView;
    this.recyclerCardBannerMenuItemCard = recyclerCardBannerMenuItemCard;
    this.recyclerCardBannerMenuItemIconsLayout = recyclerCardBannerMenuItemIconsLayout;
    this.recyclerCardBannerMenuItemImage = recyclerCardBannerMenuItemImage;
    this.recyclerCardBannerMenuItemSubtitle = recyclerCardBannerMenuItemSubtitle;
    this.recyclerCardBannerMenuItemTitle = recyclerCardBannerMenuItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerCardBannerMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no parent-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerCardBannerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent only supplies layout params, and attaching in
    // a separate step keeps root as the returned view, because inflating with attach set to true
    // would return parent instead.
    View root = inflater.inflate(R.layout.recycler_card_banner_menu_item, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCardBannerMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only the return inside the
    // block leaves the method normally.
    missingId: {
      id = R.id.recycler_card_banner_menu_item_card;
      MaterialCardView recyclerCardBannerMenuItemCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardBannerMenuItemCard == null) {
        break missingId;
      }

      id = R.id.recycler_card_banner_menu_item_icons_layout;
      HorizontalScrollView recyclerCardBannerMenuItemIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardBannerMenuItemIconsLayout == null) {
        break missingId;
      }

      id = R.id.recycler_card_banner_menu_item_image;
      ImageView recyclerCardBannerMenuItemImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardBannerMenuItemImage == null) {
        break missingId;
      }

      id = R.id.recycler_card_banner_menu_item_subtitle;
      TextView recyclerCardBannerMenuItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardBannerMenuItemSubtitle == null) {
        break missingId;
      }

      id = R.id.recycler_card_banner_menu_item_title;
      TextView recyclerCardBannerMenuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardBannerMenuItemTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root type fails here with a
      // ClassCastException, and only after all five lookups have passed.
      return new RecyclerCardBannerMenuItemBinding((ConstraintLayout) rootView,
          recyclerCardBannerMenuItemCard, recyclerCardBannerMenuItemIconsLayout,
          recyclerCardBannerMenuItemImage, recyclerCardBannerMenuItemSubtitle,
          recyclerCardBannerMenuItemTitle);
    }
    // Example: if the card and the icons layout are found but the image is not, id still holds
    // R.id.recycler_card_banner_menu_item_image, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
