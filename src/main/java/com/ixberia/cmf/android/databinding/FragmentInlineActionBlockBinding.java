/*
 * Exposes the eight views of fragment_inline_action_block as public final fields: a card, header
 * and body text, two buttons, a switch, and a done layout with its text. Static inflate and bind
 * methods end in a ViewDataBinding helper given R.layout.fragment_inline_action_block, which
 * builds the concrete subclass and passes the views in constructor order. The non-deprecated
 * overloads only add the default component and delegate, so the layout id lives in the three
 * deprecated methods.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_inline_action_block; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentInlineActionBlockBinding extends ViewDataBinding {
  /**
   * inlineActionButton and inlineActionButtonText are both Button, so the type system cannot tell
   * them apart; the subclass fills them from slots 5 and 4 respectively.
   */
  @NonNull
  public final Button inlineActionButton;

  @NonNull
  public final Button inlineActionButtonText;

  @NonNull
  public final MaterialCardView inlineActionCard;

  /**
   * Nothing in this binding sets visibility or state on these views; showing the done layout, the
   * switch or the buttons is up to callers.
   */
  @NonNull
  public final LinearLayout inlineActionDoneLayout;

  @NonNull
  public final TextView inlineActionDoneTextView;

  @NonNull
  public final TextView inlineActionHeader;

  @NonNull
  public final SwitchCompat inlineActionSwitch;

  @NonNull
  public final TextView inlineActionText;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentInlineActionBlockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button inlineActionButton, Button inlineActionButtonText,
      MaterialCardView inlineActionCard, LinearLayout inlineActionDoneLayout,
      TextView inlineActionDoneTextView, TextView inlineActionHeader,
      SwitchCompat inlineActionSwitch, TextView inlineActionText) {
    // The subclass passes 0 for _localFieldCount, so no observable listeners are allocated.
    super(_bindingComponent, _root, _localFieldCount);
    this.inlineActionButton = inlineActionButton;
    this.inlineActionButtonText = inlineActionButtonText;
    this.inlineActionCard = inlineActionCard;
    this.inlineActionDoneLayout = inlineActionDoneLayout;
    this.inlineActionDoneTextView = inlineActionDoneTextView;
    this.inlineActionHeader = inlineActionHeader;
    this.inlineActionSwitch = inlineActionSwitch;
    this.inlineActionText = inlineActionText;
  }

  @NonNull
  public static FragmentInlineActionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInlineActionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentInlineActionBlockBinding>inflateInternal(inflater, R.layout.fragment_inline_action_block, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInlineActionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached; add getRoot() to a parent before it is shown.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInlineActionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentInlineActionBlockBinding>inflateInternal(inflater, R.layout.fragment_inline_action_block, null, false, component);
  }

  @NonNull
  public static FragmentInlineActionBlockBinding bind(@NonNull View view) {
    // Wraps an existing tree instead of inflating one; the view passed must be the root of
    // fragment_inline_action_block.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInlineActionBlockBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_inline_action_block, since the layout id selects which
    // binding class is built.
    return (FragmentInlineActionBlockBinding)bind(component, view, R.layout.fragment_inline_action_block);
  }
}
