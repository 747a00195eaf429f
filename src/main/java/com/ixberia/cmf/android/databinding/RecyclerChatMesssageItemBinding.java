/*
 * Inflates the recycler_chat_messsage_item layout and holds typed references to its
 * ConstraintLayout root and twenty child views. The children form two mirrored groups of ten, one
 * with ids starting chat_message_other and one with ids starting chat_message_self. Each group has
 * the same kinds of view: two ConstraintLayouts, a card, a ChatMessageCiteView, a profile image, a
 * ResourceView, a Space and three text views. Both inflate overloads end in bind, which looks up
 * the other group and then the self group in a fixed order, and either builds the holder or throws
 * naming the first missing id. Every child is required, so the layout must contain both groups at
 * once.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;
import com.ixberia.cmf.android.ui.component.ChatMessageCiteView;
import com.ixberia.cmf.android.ui.component.ResourceView;

public final class RecyclerChatMesssageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields from here to chatMessageOtherTimeView belong to the other group; the self group
   * that follows has the same types in the same order.
   */
  @NonNull
  public final ConstraintLayout chatMessageOtherCardConstrainLayout;

  @NonNull
  public final MaterialCardView chatMessageOtherCardView;

  @NonNull
  public final ChatMessageCiteView chatMessageOtherCiteView;

  @NonNull
  public final TextView chatMessageOtherFromView;

  @NonNull
  public final ConstraintLayout chatMessageOtherLayout;

  @NonNull
  public final ShapeableImageView chatMessageOtherProfilePictureView;

  @NonNull
  public final ResourceView chatMessageOtherResource;

  @NonNull
  public final Space chatMessageOtherSpace;

  @NonNull
  public final TextView chatMessageOtherTextView;

  @NonNull
  public final TextView chatMessageOtherTimeView;

  /**
   * First field of the self group; its types mirror the other group's fields one for one.
   */
  @NonNull
  public final ConstraintLayout chatMessageSelfCardConstrainLayout;

  @NonNull
  public final MaterialCardView chatMessageSelfCardView;

  @NonNull
  public final ChatMessageCiteView chatMessageSelfCiteView;

  @NonNull
  public final TextView chatMessageSelfFromView;

  @NonNull
  public final ConstraintLayout chatMessageSelfLayout;

  @NonNull
  public final ShapeableImageView chatMessageSelfProfilePictureView;

  @NonNull
  public final ResourceView chatMessageSelfResource;

  @NonNull
  public final Space chatMessageSelfSpace;

  @NonNull
  public final TextView chatMessageSelfTextView;

  @NonNull
  public final TextView chatMessageSelfTimeView;

  /**
   * The argument order must match the call in bind. Many neighbouring parameters share a type,
   * such as the three TextViews and two ConstraintLayouts in each group, so a swapped pair would
   * still compile and bind the wrong views.
   */
  private RecyclerChatMesssageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatMessageOtherCardConstrainLayout,
      @NonNull MaterialCardView chatMessageOtherCardView,
      @NonNull ChatMessageCiteView chatMessageOtherCiteView,
      @NonNull TextView chatMessageOtherFromView,
      @NonNull ConstraintLayout chatMessageOtherLayout,
      @NonNull ShapeableImageView chatMessageOtherProfilePictureView,
      @NonNull ResourceView chatMessageOtherResource, @NonNull Space chatMessageOtherSpace,
      @NonNull TextView chatMessageOtherTextView, @NonNull TextView chatMessageOtherTimeView,
      @NonNull ConstraintLayout chatMessageSelfCardConstrainLayout,
      @NonNull MaterialCardView chatMessageSelfCardView,
      @NonNull ChatMessageCiteView chatMessageSelfCiteView,
      @NonNull TextView chatMessageSelfFromView, @NonNull ConstraintLayout chatMessageSelfLayout,
      @NonNull ShapeableImageView chatMessageSelfProfilePictureView,
      @NonNull ResourceView chatMessageSelfResource, @NonNull Space chatMessageSelfSpace,
      @NonNull TextView chatMessageSelfTextView, @NonNull TextView chatMessageSelfTimeView) {
    this.rootView = rootView;
    this.chatMessageOtherCardConstrainLayout = chatMessageOtherCardConstrainLayout;
    this.chatMessageOtherCardView = chatMessageOtherCardView;
    this.chatMessageOtherCiteView = chatMessageOtherCiteView;
    this.chatMessageOtherFromView = chatMessageOtherFromView;
    this.chatMessageOtherLayout = chatMessageOtherLayout;
    this.chatMessageOtherProfilePictureView = chatMessageOtherProfilePictureView;
    this.chatMessageOtherResource = chatMessageOtherResource;
    this.chatMessageOtherSpace = chatMessageOtherSpace;
    this.chatMessageOtherTextView = chatMessageOtherTextView;
    this.chatMessageOtherTimeView = chatMessageOtherTimeView;
    this.chatMessageSelfCardConstrainLayout = chatMessageSelfCardConstrainLayout;
    this.chatMessageSelfCardView = chatMessageSelfCardView;
    this.chatMessageSelfCiteView = chatMessageSelfCiteView;
    this.chatMessageSelfFromView = chatMessageSelfFromView;
    this.chatMessageSelfLayout = chatMessageSelfLayout;
    this.chatMessageSelfProfilePictureView = chatMessageSelfProfilePictureView;
    this.chatMessageSelfResource = chatMessageSelfResource;
    this.chatMessageSelfSpace = chatMessageSelfSpace;
    this.chatMessageSelfTextView = chatMessageSelfTextView;
    this.chatMessageSelfTimeView = chatMessageSelfTimeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout, the view inside which all twenty
    // children were found.
    return rootView;
  }

  @NonNull
  public static RecyclerChatMesssageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerChatMesssageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is done afterwards with addView so that
    // root stays the returned view; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_chat_messsage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerChatMesssageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing child, so when several ids are absent only the earliest in
    // this order is reported. Restoring that view reveals the next missing one on the following
    // bind.
    missingId: {
      id = R.id.chat_message_other_card_constrain_layout;
      ConstraintLayout chatMessageOtherCardConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherCardConstrainLayout == null) {
        break missingId;
      }

      id = R.id.chat_message_other_card_view;
      MaterialCardView chatMessageOtherCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherCardView == null) {
        break missingId;
      }

      id = R.id.chat_message_other_cite_view;
      // The result is assigned to the custom ChatMessageCiteView type, so a view of another class
      // under this id throws a ClassCastException here instead of the named error.
      ChatMessageCiteView chatMessageOtherCiteView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherCiteView == null) {
        break missingId;
      }

      id = R.id.chat_message_other_from_view;
      TextView chatMessageOtherFromView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherFromView == null) {
        break missingId;
      }

      id = R.id.chat_message_other_layout;
      ConstraintLayout chatMessageOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherLayout == null) {
        break missingId;
      }

      id = R.id.chat_message_other_profile_picture_view;
      ShapeableImageView chatMessageOtherProfilePictureView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherProfilePictureView == null) {
        break missingId;
      }

      id = R.id.chat_message_other_resource;
      // Like the cite view, this lookup relies on the layout placing a ResourceView under this id;
      // any other class fails the assignment with a ClassCastException.
      ResourceView chatMessageOtherResource = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherResource == null) {
        break missingId;
      }

      id = R.id.chat_message_other_space;
      Space chatMessageOtherSpace = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherSpace == null) {
        break missingId;
      }

      id = R.id.chat_message_other_text_view;
      TextView chatMessageOtherTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherTextView == null) {
        break missingId;
      }

      id = R.id.chat_message_other_time_view;
      TextView chatMessageOtherTimeView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageOtherTimeView == null) {
        break missingId;
      }

      // The self group starts here, so any failure from this point on means all ten lookups in the
      // other group succeeded.
      id = R.id.chat_message_self_card_constrain_layout;
      ConstraintLayout chatMessageSelfCardConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfCardConstrainLayout == null) {
        break missingId;
      }

      // Example: if only chat_message_self_card_view is absent, the ten other-group lookups and
      // the self card constrain layout succeed. The twelfth lookup then returns null, and the
      // message names chat_message_self_card_view.
      id = R.id.chat_message_self_card_view;
      MaterialCardView chatMessageSelfCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfCardView == null) {
        break missingId;
      }

      id = R.id.chat_message_self_cite_view;
      ChatMessageCiteView chatMessageSelfCiteView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfCiteView == null) {
        break missingId;
      }

      id = R.id.chat_message_self_from_view;
      TextView chatMessageSelfFromView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfFromView == null) {
        break missingId;
      }

      id = R.id.chat_message_self_layout;
      ConstraintLayout chatMessageSelfLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfLayout == null) {
        break missingId;
      }

      id = R.id.chat_message_self_profile_picture_view;
      ShapeableImageView chatMessageSelfProfilePictureView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfProfilePictureView == null) {
        break missingId;
      }

      id = R.id.chat_message_self_resource;
      ResourceView chatMessageSelfResource = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfResource == null) {
        break missingId;
      }

      id = R.id.chat_message_self_space;
      Space chatMessageSelfSpace = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfSpace == null) {
        break missingId;
      }

      id = R.id.chat_message_self_text_view;
      TextView chatMessageSelfTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfTextView == null) {
        break missingId;
      }

      id = R.id.chat_message_self_time_view;
      TextView chatMessageSelfTimeView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSelfTimeView == null) {
        break missingId;
      }

      // The root cast is checked only after all twenty lookups pass, so a root that is not a
      // ConstraintLayout fails with a ClassCastException instead of the named error.
      return new RecyclerChatMesssageItemBinding((ConstraintLayout) rootView,
          chatMessageOtherCardConstrainLayout, chatMessageOtherCardView, chatMessageOtherCiteView,
          chatMessageOtherFromView, chatMessageOtherLayout, chatMessageOtherProfilePictureView,
          chatMessageOtherResource, chatMessageOtherSpace, chatMessageOtherTextView,
          chatMessageOtherTimeView, chatMessageSelfCardConstrainLayout, chatMessageSelfCardView,
          chatMessageSelfCiteView, chatMessageSelfFromView, chatMessageSelfLayout,
          chatMessageSelfProfilePictureView, chatMessageSelfResource, chatMessageSelfSpace,
          chatMessageSelfTextView, chatMessageSelfTimeView);
    }
    // getResourceName turns the numeric id held in id into a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
