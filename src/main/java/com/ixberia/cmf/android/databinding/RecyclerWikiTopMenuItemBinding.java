/*
 * Binds the top menu row layout and exposes its constraint layout root twice, through getRoot and
 * as recyclerWikiTopRoot, plus one text view. The inflate overloads build the layout and pass its
 * root to bind. bind casts the root and looks up only the text view by id; if the text view is
 * missing it throws an exception naming its resource.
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

public final class RecyclerWikiTopMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since both come from casting the one root view in bind.
   */
  @NonNull
  public final ConstraintLayout recyclerWikiTopRoot;

  @NonNull
  public final TextView recyclerWikiTopText;

  private RecyclerWikiTopMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout recyclerWikiTopRoot, @NonNull TextView recyclerWikiTopText) {
    this.rootView = rootView;
    this.recyclerWikiTopRoot = recyclerWikiTopRoot;
    this.recyclerWikiTopText = recyclerWikiTopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerWikiTopMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerWikiTopMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, and a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.recycler_wiki_top_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerWikiTopMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself serves as recyclerWikiTopRoot.
      ConstraintLayout recyclerWikiTopRoot = (ConstraintLayout) rootView;

      // This is the only lookup that can break the block, so when the exception is thrown, id
      // always names the text view.
      id = R.id.recycler_wiki_top_text;
      TextView recyclerWikiTopText = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWikiTopText == null) {
        break missingId;
      }

      return new RecyclerWikiTopMenuItemBinding((ConstraintLayout) rootView, recyclerWikiTopRoot,
          recyclerWikiTopText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
