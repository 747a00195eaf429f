/*
 * Holds typed references to the views of the chat room list row, so a caller can fill a row
 * without looking up ids again. Both inflate overloads build the view tree from
 * R.layout.recycler_chat_room_item and pass its root to bind. bind looks up ten child views by id,
 * casts the root for one more reference and hands them all to the private constructor. The object
 * only stores those references; it keeps no other state, and all its fields are final.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public final class RecyclerChatRoomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatRoomBadgeLayout;

  @NonNull
  public final Chip chatRoomChip;

  @NonNull
  public final View chatRoomDivider;

  @NonNull
  public final Guideline chatRoomGuideline1;

  @NonNull
  public final ShapeableImageView chatRoomImageBackgroundView;

  @NonNull
  public final ShapeableImageView chatRoomImageView;

  @NonNull
  public final TextView chatRoomLastChangeView;

  @NonNull
  public final TextView chatRoomLatestMessagePreview;

  @NonNull
  public final TextView chatRoomNameView;

  /**
   * This is the layout root itself, not a child, so it is never looked up by id and can never
   * cause the missing-view error.
   */
  @NonNull
  public final ConstraintLayout chatRoomRoot;

  @NonNull
  public final TextView chatRoomTypeView;

  /**
   * The constructor is private, so instances come only from bind, which has checked that every
   * argument was found and is non-null.
   */
  private RecyclerChatRoomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatRoomBadgeLayout, @NonNull Chip chatRoomChip,
      @NonNull View chatRoomDivider, @NonNull Guideline chatRoomGuideline1,
      @NonNull ShapeableImageView chatRoomImageBackgroundView,
      @NonNull ShapeableImageView chatRoomImageView, @NonNull TextView chatRoomLastChangeView,
      @NonNull TextView chatRoomLatestMessagePreview, @NonNull TextView chatRoomNameView,
      @NonNull ConstraintLayout chatRoomRoot, @NonNull TextView chatRoomTypeView) {
    this.rootView = rootView;
    this.chatRoomBadgeLayout = chatRoomBadgeLayout;
    this.chatRoomChip = chatRoomChip;
    this.chatRoomDivider = chatRoomDivider;
    this.chatRoomGuideline1 = chatRoomGuideline1;
    this.chatRoomImageBackgroundView = chatRoomImageBackgroundView;
    this.chatRoomImageView = chatRoomImageView;
    this.chatRoomLastChangeView = chatRoomLastChangeView;
    this.chatRoomLatestMessagePreview = chatRoomLatestMessagePreview;
    this.chatRoomNameView = chatRoomNameView;
    this.chatRoomRoot = chatRoomRoot;
    this.chatRoomTypeView = chatRoomTypeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerChatRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and never attaches, so the root gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerChatRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the inflater build layout params
    // from the parent, and it returns the layout root rather than the parent, which is what bind
    // needs. Attaching is done separately on the next line, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_chat_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerChatRoomItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.chat_room_badge_layout;
      // ViewBindings.findChildViewById searches below rootView and returns null when the id is
      // absent; every break in this block relies on that null instead of an exception.
      ConstraintLayout chatRoomBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomBadgeLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first absent view. For example, if
      // chat_room_chip is absent, id still holds chat_room_chip when control reaches the error, so
      // the message names that view even if later views are absent too.
      id = R.id.chat_room_chip;
      Chip chatRoomChip = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomChip == null) {
        break missingId;
      }

      id = R.id.chat_room_divider;
      View chatRoomDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomDivider == null) {
        break missingId;
      }

      id = R.id.chat_room_guideline_1;
      Guideline chatRoomGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomGuideline1 == null) {
        break missingId;
      }

      id = R.id.chat_room_image_background_view;
      ShapeableImageView chatRoomImageBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomImageBackgroundView == null) {
        break missingId;
      }

      id = R.id.chat_room_image_view;
      ShapeableImageView chatRoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomImageView == null) {
        break missingId;
      }

      id = R.id.chat_room_last_change_view;
      TextView chatRoomLastChangeView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLastChangeView == null) {
        break missingId;
      }

      id = R.id.chat_room_latest_message_preview;
      TextView chatRoomLatestMessagePreview = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomLatestMessagePreview == null) {
        break missingId;
      }

      id = R.id.chat_room_name_view;
      TextView chatRoomNameView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomNameView == null) {
        break missingId;
      }

      // The root needs no lookup, but this cast throws ClassCastException if the inflated root is
      // not a ConstraintLayout, and it runs before the type view is checked.
      ConstraintLayout chatRoomRoot = (ConstraintLayout) rootView;

      id = R.id.chat_room_type_view;
      TextView chatRoomTypeView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomTypeView == null) {
        break missingId;
      }

      return new RecyclerChatRoomItemBinding((ConstraintLayout) rootView, chatRoomBadgeLayout,
          chatRoomChip, chatRoomDivider, chatRoomGuideline1, chatRoomImageBackgroundView,
          chatRoomImageView, chatRoomLastChangeView, chatRoomLatestMessagePreview, chatRoomNameView,
          chatRoomRoot, chatRoomTypeView);
    }
    // Control reaches here only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for a readable message. The NullPointerException is unchecked, so a
    // layout mismatch surfaces as a crash rather than as a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
