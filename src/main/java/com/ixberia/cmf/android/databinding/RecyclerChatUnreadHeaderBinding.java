/*
 * Gives typed access to the single text view of the unread header row. inflate builds the tree
 * from R.layout.recycler_chat_unread_header and passes it to bind, which finds that text view by
 * id and wraps it together with the root. If the text view is absent, bind throws instead of
 * returning.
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

public final class RecyclerChatUnreadHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recyclerChatUnreadHeaderText;

  private RecyclerChatUnreadHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recyclerChatUnreadHeaderText) {
    this.rootView = rootView;
    this.recyclerChatUnreadHeaderText = recyclerChatUnreadHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerChatUnreadHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerChatUnreadHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params. Attaching happens on the next line, and
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_chat_unread_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerChatUnreadHeaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.recycler_chat_unread_header_text;
      TextView recyclerChatUnreadHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChatUnreadHeaderText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException even though the text view was found.
      return new RecyclerChatUnreadHeaderBinding((ConstraintLayout) rootView,
          recyclerChatUnreadHeaderText);
    }
    // id still holds recycler_chat_unread_header_text, the only id this method looks up, so the
    // message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
