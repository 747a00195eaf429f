/*
 * Abstract binding for the chat start room layout. It holds final references to six of its views
 * and offers static inflate and bind entry points keyed to R.layout.fragment_chat_start_room. Each
 * non-deprecated overload supplies DataBindingUtil's default component and forwards to a
 * deprecated overload. That overload calls ViewDataBinding.inflateInternal or bind and narrows the
 * result to this type.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.cmf.android.R;

public abstract class FragmentChatStartRoomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout chatStartRoomLoadingOverlay;

  @NonNull
  public final ProgressBar chatStartRoomLoadingProgressBar;

  @NonNull
  public final TextView chatStartRoomLoadingTextView;

  @NonNull
  public final RecyclerView chatStartRoomRecyclerView;

  @NonNull
  public final Toolbar chatStartRoomToolbar;

  @NonNull
  public final Guideline guideline5;

  /**
   * Parameters follow the field names in alphabetical order, and subclasses pass views
   * positionally, so they must supply the views in exactly this order.
   */
  protected FragmentChatStartRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout chatStartRoomLoadingOverlay, ProgressBar chatStartRoomLoadingProgressBar,
      TextView chatStartRoomLoadingTextView, RecyclerView chatStartRoomRecyclerView,
      Toolbar chatStartRoomToolbar, Guideline guideline5) {
    // The base constructor runs before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatStartRoomLoadingOverlay = chatStartRoomLoadingOverlay;
    this.chatStartRoomLoadingProgressBar = chatStartRoomLoadingProgressBar;
    this.chatStartRoomLoadingTextView = chatStartRoomLoadingTextView;
    this.chatStartRoomRecyclerView = chatStartRoomRecyclerView;
    this.chatStartRoomToolbar = chatStartRoomToolbar;
    this.guideline5 = guideline5;
  }

  @NonNull
  public static FragmentChatStartRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout parameters for the inflated root view, and
    // attachToRoot decides whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatStartRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatStartRoomBinding>inflateInternal(inflater, R.layout.fragment_chat_start_room, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatStartRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no parent to build
    // LayoutParams from and the caller attaches the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatStartRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false together returns the inflated root unattached.
    return ViewDataBinding.<FragmentChatStartRoomBinding>inflateInternal(inflater, R.layout.fragment_chat_start_room, null, false, component);
  }

  @NonNull
  public static FragmentChatStartRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatStartRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library binds the view as fragment_chat_start_room, then casts
    // the general binding to this type.
    return (FragmentChatStartRoomBinding)bind(component, view, R.layout.fragment_chat_start_room);
  }
}
