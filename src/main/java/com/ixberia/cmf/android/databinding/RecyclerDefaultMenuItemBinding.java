/*
 * Binds the default menu row: title and subtitle texts, an image and a guideline, an icon linear
 * layout, a horizontal scroll view, a divider and the root. Both inflate overloads create the row
 * from R.layout.recycler_default_menu_item and pass it to bind. bind resolves seven child views by
 * id in a fixed order and casts the root for the eighth reference. Callers get either a binding
 * whose fields are all non-null or a NullPointerException naming the first id that was not found.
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

public final class RecyclerDefaultMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is bound through the plain id divider. If a layout holds several views with that
   * id, only the one found by the lookup is bound.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout recyclerDefaultMenuItemIconLayout2;

  @NonNull
  public final HorizontalScrollView recyclerDefaultMenuItemIconParent;

  @NonNull
  public final ShapeableImageView recyclerDefaultMenuItemImage;

  @NonNull
  public final Guideline recyclerDefaultMenuItemImageGuide;

  /**
   * Holds the same object as rootView, because bind casts the passed view for both fields.
   */
  @NonNull
  public final ConstraintLayout recyclerDefaultMenuItemRoot;

  @NonNull
  public final TextView recyclerDefaultMenuItemSubtitle;

  @NonNull
  public final TextView recyclerDefaultMenuItemTitle;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after all
   * seven lookups have succeeded.
   */
  private RecyclerDefaultMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull LinearLayout recyclerDefaultMenuItemIconLayout2,
      @NonNull HorizontalScrollView recyclerDefaultMenuItemIconParent,
      @NonNull ShapeableImageView recyclerDefaultMenuItemImage,
      @NonNull Guideline recyclerDefaultMenuItemImageGuide,
      @NonNull ConstraintLayout recyclerDefaultMenuItemRoot,
      @NonNull TextView recyclerDefaultMenuItemSubtitle,
      @NonNull TextView recyclerDefaultMenuItemTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.recyclerDefaultMenuItemIconLayout2 = recyclerDefaultMenuItemIconLayout2;
    this.recyclerDefaultMenuItemIconParent = recyclerDefaultMenuItemIconParent;
    this.recyclerDefaultMenuItemImage = recyclerDefaultMenuItemImage;
    this.recyclerDefaultMenuItemImageGuide = recyclerDefaultMenuItemImageGuide;
    this.recyclerDefaultMenuItemRoot = recyclerDefaultMenuItemRoot;
    this.recyclerDefaultMenuItemSubtitle = recyclerDefaultMenuItemSubtitle;
    this.recyclerDefaultMenuItemTitle = recyclerDefaultMenuItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDefaultMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDefaultMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root, which bind needs. Attaching
    // is done afterwards and only on request, so that path needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_default_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDefaultMenuItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.divider;
      // Each lookup assigns id before searching, so when a result is null and the block is left,
      // id names exactly the view that failed.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The order matters only for the error message. If both the icon layout and the title are
      // absent, this lookup breaks first and the title is never searched for.
      id = R.id.recycler_default_menu_item_icon_layout_2;
      LinearLayout recyclerDefaultMenuItemIconLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDefaultMenuItemIconLayout2 == null) {
        break missingId;
      }

      id = R.id.recycler_default_menu_item_icon_parent;
      HorizontalScrollView recyclerDefaultMenuItemIconParent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDefaultMenuItemIconParent == null) {
        break missingId;
      }

      id = R.id.recycler_default_menu_item_image;
      ShapeableImageView recyclerDefaultMenuItemImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDefaultMenuItemImage == null) {
        break missingId;
      }

      id = R.id.recycler_default_menu_item_image_guide;
      Guideline recyclerDefaultMenuItemImageGuide = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDefaultMenuItemImageGuide == null) {
        break missingId;
      }

      // The root is not searched for. The cast throws ClassCastException when the inflated root is
      // not a ConstraintLayout, before the subtitle and title are checked.
      ConstraintLayout recyclerDefaultMenuItemRoot = (ConstraintLayout) rootView;

      id = R.id.recycler_default_menu_item_subtitle;
      TextView recyclerDefaultMenuItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDefaultMenuItemSubtitle == null) {
        break missingId;
      }

      id = R.id.recycler_default_menu_item_title;
      TextView recyclerDefaultMenuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDefaultMenuItemTitle == null) {
        break missingId;
      }

      return new RecyclerDefaultMenuItemBinding((ConstraintLayout) rootView, divider,
          recyclerDefaultMenuItemIconLayout2, recyclerDefaultMenuItemIconParent,
          recyclerDefaultMenuItemImage, recyclerDefaultMenuItemImageGuide,
          recyclerDefaultMenuItemRoot, recyclerDefaultMenuItemSubtitle,
          recyclerDefaultMenuItemTitle);
    }
    // Control reaches here only through a break. getResourceName turns the stored id into its
    // package:type/entry name, so the message reads as a view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
