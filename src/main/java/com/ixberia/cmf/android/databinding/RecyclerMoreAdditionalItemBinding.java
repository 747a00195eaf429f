/*
 * Gives view-binding access to the recycler_more_additional_item layout, whose only looked-up
 * child is a Button under a ConstraintLayout root. inflate inflates without attaching, adds the
 * root to the parent only on request, then passes it to bind. bind finds the button by id and
 * wraps both views, or throws a NullPointerException that names the missing id.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class RecyclerMoreAdditionalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button recyclerMoreAdditionalItemButton;

  /**
   * Private, so instances exist only through bind, after the button lookup has succeeded.
   */
  private RecyclerMoreAdditionalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button recyclerMoreAdditionalItemButton) {
    this.rootView = rootView;
    this.recyclerMoreAdditionalItemButton = recyclerMoreAdditionalItemButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerMoreAdditionalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMoreAdditionalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind gets the inflated root. Returning the parent would
    // break the ConstraintLayout cast.
    View root = inflater.inflate(R.layout.recycler_more_additional_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerMoreAdditionalItemBinding bind(@NonNull View rootView) {
    int id = R.id.recycler_more_additional_item_button;
    Button recyclerMoreAdditionalItemButton = ViewBindings.findChildViewById(rootView, id);
    if (recyclerMoreAdditionalItemButton == null) {
      // getResourceName turns the integer id into package:type/entry text for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
    return new RecyclerMoreAdditionalItemBinding((ConstraintLayout) rootView,
        recyclerMoreAdditionalItemButton);
  }
}
