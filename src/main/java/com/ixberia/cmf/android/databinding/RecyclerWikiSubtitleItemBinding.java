/*
 * Binds the subtitle row layout, whose constraint layout root holds a single button. Both inflate
 * overloads build the layout and hand its root to bind. bind finds the button by id and throws
 * with the button's resource name if it is absent.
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

public final class RecyclerWikiSubtitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button recyclerWikiSubtitleButton;

  private RecyclerWikiSubtitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button recyclerWikiSubtitleButton) {
    this.rootView = rootView;
    this.recyclerWikiSubtitleButton = recyclerWikiSubtitleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerWikiSubtitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerWikiSubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than the parent. Because
    // attaching happens afterwards through addView, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_wiki_subtitle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerWikiSubtitleItemBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the block breaks only when the button is missing, leaving id set to
    // the button's id for the error message.
    missingId: {
      id = R.id.recycler_wiki_subtitle_button;
      Button recyclerWikiSubtitleButton = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWikiSubtitleButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new RecyclerWikiSubtitleItemBinding((ConstraintLayout) rootView,
          recyclerWikiSubtitleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
