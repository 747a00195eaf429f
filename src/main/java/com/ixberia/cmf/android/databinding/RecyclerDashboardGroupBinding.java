/*
 * Binds the dashboard group row: a color area, a text button, a star image and the root itself.
 * inflate creates the row from R.layout.recycler_dashboard_group and passes it to bind. bind
 * resolves the three child views by id in order and casts the root for the fourth reference. If a
 * child is missing, bind throws a NullPointerException naming its id; otherwise the private
 * constructor stores the references unchanged.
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

public final class RecyclerDashboardGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout recyclerDashboardColorSpace;

  @NonNull
  public final TextView recyclerDashboardGroupButton;

  /**
   * Holds the same ConstraintLayout as rootView and getRoot, exposed under the name of its layout
   * id.
   */
  @NonNull
  public final ConstraintLayout recyclerDashboardGroupRoot;

  @NonNull
  public final ImageView recyclerDashboardStarImage;

  private RecyclerDashboardGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout recyclerDashboardColorSpace,
      @NonNull TextView recyclerDashboardGroupButton,
      @NonNull ConstraintLayout recyclerDashboardGroupRoot,
      @NonNull ImageView recyclerDashboardStarImage) {
    this.rootView = rootView;
    this.recyclerDashboardColorSpace = recyclerDashboardColorSpace;
    this.recyclerDashboardGroupButton = recyclerDashboardGroupButton;
    this.recyclerDashboardGroupRoot = recyclerDashboardGroupRoot;
    this.recyclerDashboardStarImage = recyclerDashboardStarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDashboardGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, and the row is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDashboardGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root its layout params while still
    // returning the layout root itself; a true attachToParent then relies on a non-null parent.
    View root = inflater.inflate(R.layout.recycler_dashboard_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDashboardGroupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.recycler_dashboard_color_space;
      ConstraintLayout recyclerDashboardColorSpace = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDashboardColorSpace == null) {
        break missingId;
      }

      id = R.id.recycler_dashboard_group_button;
      TextView recyclerDashboardGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDashboardGroupButton == null) {
        break missingId;
      }

      // This reference is the view passed in, not a lookup, so it cannot be null, but the cast
      // throws ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout recyclerDashboardGroupRoot = (ConstraintLayout) rootView;

      id = R.id.recycler_dashboard_star_image;
      ImageView recyclerDashboardStarImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDashboardStarImage == null) {
        break missingId;
      }

      return new RecyclerDashboardGroupBinding((ConstraintLayout) rootView,
          recyclerDashboardColorSpace, recyclerDashboardGroupButton, recyclerDashboardGroupRoot,
          recyclerDashboardStarImage);
    }
    // Control reaches here only through a break, and id then holds the last id assigned. For
    // example, when only the star image is absent, the message names
    // recycler_dashboard_star_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
