/*
 * Wraps a layout whose only view is its FrameLayout root, exposing that root both through getRoot
 * and as a public field. The inflate overloads build the tree and pass the root to bind, which
 * does no child lookups and only wraps the view.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixberia.cmf.android.R;

public final class RecyclerTestLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout recyclerTestRoot;

  private RecyclerTestLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout recyclerTestRoot) {
    this.rootView = rootView;
    this.recyclerTestRoot = recyclerTestRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTestLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here, since the casts below would otherwise let null through into
    // the @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, so recyclerTestRoot and getRoot return the same FrameLayout.
    FrameLayout recyclerTestRoot = (FrameLayout) rootView;

    return new RecyclerTestLayoutBinding((FrameLayout) rootView, recyclerTestRoot);
  }
}
