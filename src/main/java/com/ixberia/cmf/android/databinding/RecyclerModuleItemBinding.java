/*
 * Gives typed access to the recycler_module_item layout through plain view binding: a colour
 * LinearLayout, an image view and a text view under a ConstraintLayout root. inflate always
 * inflates without attaching, adds the root to the parent only if asked, then hands the root to
 * bind. bind looks up each child by id and builds the instance. The first view it cannot find
 * stops the lookup with a NullPointerException naming that resource.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class RecyclerModuleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout moduleColorSpace;

  @NonNull
  public final ImageView moduleImageView;

  @NonNull
  public final TextView moduleTextView;

  /**
   * Private, so bind is the only place instances are built, after all three views have been found.
   */
  private RecyclerModuleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout moduleColorSpace, @NonNull ImageView moduleImageView,
      @NonNull TextView moduleTextView) {
    this.rootView = rootView;
    this.moduleColorSpace = moduleColorSpace;
    this.moduleImageView = moduleImageView;
    this.moduleTextView = moduleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_* attributes on the layout's root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Adding the view separately means bind still
    // receives the inflated root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.recycler_module_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerModuleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. For example, if the image view is absent, id is R.id.module_image_view when the
    // throw is reached.
    missingId: {
      id = R.id.module_color_space;
      LinearLayout moduleColorSpace = ViewBindings.findChildViewById(rootView, id);
      if (moduleColorSpace == null) {
        break missingId;
      }

      id = R.id.module_image_view;
      ImageView moduleImageView = ViewBindings.findChildViewById(rootView, id);
      if (moduleImageView == null) {
        break missingId;
      }

      id = R.id.module_text_view;
      TextView moduleTextView = ViewBindings.findChildViewById(rootView, id);
      if (moduleTextView == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout, or a ClassCastException follows.
      return new RecyclerModuleItemBinding((ConstraintLayout) rootView, moduleColorSpace,
          moduleImageView, moduleTextView);
    }
    // getResourceName gives the full package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
