/*
 * Declares the view fields of the dialog_chat_resource layout for a data binding: an add button, a
 * close button, a send button, a text field, a thumbnail list, a pager and a linear layout. The
 * class is abstract. Its factories get the concrete object from ViewDataBinding's inflateInternal
 * and bind, which look up a binding for R.layout.dialog_chat_resource. Each non-deprecated
 * overload supplies DataBindingUtil.getDefaultComponent() and forwards to a deprecated twin that
 * takes the component explicitly. A subclass sets every field once through the protected
 * constructor.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public abstract class DialogChatResourceBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView dialogChatResourceAddResource;

  @NonNull
  public final ImageButton dialogChatResourceCloseButton;

  @NonNull
  public final ShapeableImageView dialogChatResourceSend;

  @NonNull
  public final EditText dialogChatResourceText;

  @NonNull
  public final RecyclerView dialogChatResourceThumbnailRecycler;

  @NonNull
  public final ViewPager2 dialogChatResourceViewPager;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The views arrive in the order of the
   * parameters, so a subclass must match that order when it casts its mapped views.
   */
  protected DialogChatResourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView dialogChatResourceAddResource, ImageButton dialogChatResourceCloseButton,
      ShapeableImageView dialogChatResourceSend, EditText dialogChatResourceText,
      RecyclerView dialogChatResourceThumbnailRecycler, ViewPager2 dialogChatResourceViewPager,
      LinearLayout linearLayout3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogChatResourceAddResource = dialogChatResourceAddResource;
    this.dialogChatResourceCloseButton = dialogChatResourceCloseButton;
    this.dialogChatResourceSend = dialogChatResourceSend;
    this.dialogChatResourceText = dialogChatResourceText;
    this.dialogChatResourceThumbnailRecycler = dialogChatResourceThumbnailRecycler;
    this.dialogChatResourceViewPager = dialogChatResourceViewPager;
    this.linearLayout3 = linearLayout3;
  }

  @NonNull
  public static DialogChatResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil; if none was set, this is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument fixes the result type; if the binding found for this layout is not
    // a DialogChatResourceBinding, the call fails.
    return ViewDataBinding.<DialogChatResourceBinding>inflateInternal(inflater, R.layout.dialog_chat_resource, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent: the root is neither attached nor given parent
    // layout params.
    return ViewDataBinding.<DialogChatResourceBinding>inflateInternal(inflater, R.layout.dialog_chat_resource, null, false, component);
  }

  @NonNull
  public static DialogChatResourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChatResourceBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding by layout id, so view must be the root of a
    // dialog_chat_resource tree.
    return (DialogChatResourceBinding)bind(component, view, R.layout.dialog_chat_resource);
  }
}
