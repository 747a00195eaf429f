/*
 * Wraps the fragment row layout, whose only bound child is a FrameLayout. inflate builds
 * R.layout.recycler_fragment_item and bind finds recycler_fragment_main by id. bind returns a
 * binding holding that frame and the root, or throws a NullPointerException naming the id if the
 * frame is absent.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class RecyclerFragmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout recyclerFragmentMain;

  private RecyclerFragmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout recyclerFragmentMain) {
    this.rootView = rootView;
    this.recyclerFragmentMain = recyclerFragmentMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching follows on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFragmentItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.recycler_fragment_main;
      FrameLayout recyclerFragmentMain = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFragmentMain == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout, even
      // though the frame was found.
      return new RecyclerFragmentItemBinding((ConstraintLayout) rootView, recyclerFragmentMain);
    }
    // This is reached only when the frame lookup returned null, so id always names
    // recycler_fragment_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
