/*
 * Wraps the overflow menu row layout, a ConstraintLayout root holding an icon and a label, in an
 * object with typed final fields for those views. The inflate overloads build the view tree from
 * the layout resource and pass its root to bind, which looks up each child by id and calls the
 * private constructor; bind can also be given a root inflated elsewhere.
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

public final class RecyclerOverflowMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recyclerOverflowMenuIconView;

  @NonNull
  public final TextView recyclerOverflowMenuTextView;

  private RecyclerOverflowMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recyclerOverflowMenuIconView,
      @NonNull TextView recyclerOverflowMenuTextView) {
    this.rootView = rootView;
    this.recyclerOverflowMenuIconView = recyclerOverflowMenuIconView;
    this.recyclerOverflowMenuTextView = recyclerOverflowMenuTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerOverflowMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerOverflowMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so inflate returns the row's own root rather than the parent;
    // the manual addView below then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_overflow_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerOverflowMenuItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still naming the missing view,
    // which the code after the block turns into the exception message.
    missingId: {
      id = R.id.recycler_overflow_menu_icon_view;
      ImageView recyclerOverflowMenuIconView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOverflowMenuIconView == null) {
        break missingId;
      }

      id = R.id.recycler_overflow_menu_text_view;
      TextView recyclerOverflowMenuTextView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOverflowMenuTextView == null) {
        break missingId;
      }

      return new RecyclerOverflowMenuItemBinding((ConstraintLayout) rootView,
          recyclerOverflowMenuIconView, recyclerOverflowMenuTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
