/*
 * Gives view-binding access to the recycler_more_item layout: a single Button inside a
 * ConstraintLayout root. inflate inflates detached, adds the root to the parent only when asked,
 * then calls bind. bind looks up the button by id and either wraps it with the root or throws a
 * NullPointerException naming the id it could not find.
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

public final class RecyclerMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button recyclerMoreItemButton;

  /**
   * Private; bind is the only caller, and it runs only once the button has been found.
   */
  private RecyclerMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button recyclerMoreItemButton) {
    this.rootView = rootView;
    this.recyclerMoreItemButton = recyclerMoreItemButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so XML layout params on the root are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching separately keeps the inflated root,
    // rather than the parent, as the view that bind receives.
    View root = inflater.inflate(R.layout.recycler_more_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerMoreItemBinding bind(@NonNull View rootView) {
    int id = R.id.recycler_more_item_button;
    Button recyclerMoreItemButton = ViewBindings.findChildViewById(rootView, id);
    if (recyclerMoreItemButton == null) {
      // The message carries the full resource name, such as package:id/entry, of the missing
      // button.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout for this cast to succeed.
    return new RecyclerMoreItemBinding((ConstraintLayout) rootView, recyclerMoreItemButton);
  }
}
