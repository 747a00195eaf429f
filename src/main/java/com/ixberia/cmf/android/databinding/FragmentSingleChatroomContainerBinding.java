/*
 * Gives typed access to the single TextView named in the fragment_single_chatroom_container
 * layout. A caller obtains an instance either by inflating the layout through an inflate overload
 * or by wrapping an existing tree with bind. ViewDataBinding then creates the concrete subclass
 * and passes it the view it found. The non-deprecated overloads just add the default
 * DataBindingComponent and forward to the deprecated ones, which do the actual inflating or
 * lookup.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_single_chatroom_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentSingleChatroomContainerBinding extends ViewDataBinding {
  /**
   * Holds the view tagged single_chat_room_text_view, which the subclass reads from slot 1 of its
   * mapped views.
   */
  @NonNull
  public final TextView singleChatRoomTextView;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentSingleChatroomContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView singleChatRoomTextView) {
    // Must come first; the base class keeps the root and component that rebinding and later bind
    // calls depend on.
    super(_bindingComponent, _root, _localFieldCount);
    this.singleChatRoomTextView = singleChatRoomTextView;
  }

  @NonNull
  public static FragmentSingleChatroomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingleChatroomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentSingleChatroomContainerBinding>inflateInternal(inflater, R.layout.fragment_single_chatroom_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSingleChatroomContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, so the layout is inflated with no parent and left
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingleChatroomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentSingleChatroomContainerBinding>inflateInternal(inflater, R.layout.fragment_single_chatroom_container, null, false, component);
  }

  @NonNull
  public static FragmentSingleChatroomContainerBinding bind(@NonNull View view) {
    // Only supplies the default component; the two-argument form decides whether the view is
    // accepted.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingleChatroomContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_single_chatroom_container, since the layout id selects which
    // binding class is built.
    return (FragmentSingleChatroomContainerBinding)bind(component, view, R.layout.fragment_single_chatroom_container);
  }
}
