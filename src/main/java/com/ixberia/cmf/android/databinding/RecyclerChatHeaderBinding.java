/*
 * Inflates the recycler_chat_header layout and exposes its ConstraintLayout root plus the one text
 * view inside it, which bind finds by id. If that view is absent, bind throws with the id's
 * resource name in the message.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.cmf.android.R;

public final class RecyclerChatHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recyclerChatHeaderTextView;

  private RecyclerChatHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recyclerChatHeaderTextView) {
    this.rootView = rootView;
    this.recyclerChatHeaderTextView = recyclerChatHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root. When attaching is
    // requested, it is a separate addView call, which fails on a null parent.
    View root = inflater.inflate(R.layout.recycler_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerChatHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_chat_header_text_view;
      TextView recyclerChatHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChatHeaderTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws a
      // ClassCastException even when the text view was found.
      return new RecyclerChatHeaderBinding((ConstraintLayout) rootView,
          recyclerChatHeaderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
