/*
 * Gives typed access to the views of the recycler_action_item layout, a ConstraintLayout root
 * holding a Button and a SwitchCompat. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child by id and creates a binding only when all of them are
 * found. The constructor is private, so bind is the only place instances are made, and getRoot
 * returns the ConstraintLayout that contains every bound view.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class RecyclerActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button recyclerActionItemButton;

  @NonNull
  public final ConstraintLayout recyclerActionItemRoot;

  @NonNull
  public final SwitchCompat recyclerActionItemSwitch;

  private RecyclerActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button recyclerActionItemButton, @NonNull ConstraintLayout recyclerActionItemRoot,
      @NonNull SwitchCompat recyclerActionItemSwitch) {
    this.rootView = rootView;
    this.recyclerActionItemButton = recyclerActionItemButton;
    this.recyclerActionItemRoot = recyclerActionItemRoot;
    this.recyclerActionItemSwitch = recyclerActionItemSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new item view rather than the
    // parent, while parent still supplies layout parameters; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.recycler_action_item, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerActionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found.
    missingId: {
      id = R.id.recycler_action_item_button;
      Button recyclerActionItemButton = ViewBindings.findChildViewById(rootView, id);
      if (recyclerActionItemButton == null) {
        break missingId;
      }

      // No lookup is needed here: the root view itself is stored, so this field and getRoot refer
      // to the same object.
      ConstraintLayout recyclerActionItemRoot = (ConstraintLayout) rootView;

      id = R.id.recycler_action_item_switch;
      SwitchCompat recyclerActionItemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerActionItemSwitch == null) {
        break missingId;
      }

      return new RecyclerActionItemBinding((ConstraintLayout) rootView, recyclerActionItemButton,
          recyclerActionItemRoot, recyclerActionItemSwitch);
    }
    // Reached only by a break. For example, a missing switch reports the full resource name of
    // R.id.recycler_action_item_switch in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
