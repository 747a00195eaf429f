/*
 * Gives typed access to the views of the fragment_signature_container layout: two TextViews, a
 * SignaturePad and two Buttons. A caller gets an instance in one of two ways: inflating the layout
 * through an inflate overload, or wrapping an already inflated tree with bind. Both routes go
 * through ViewDataBinding, which builds the concrete subclass and hands it the views it found. The
 * non-deprecated overloads only add DataBindingUtil's default component and forward to their
 * deprecated twins, so the real work always happens in inflateInternal or the base bind. All
 * fields are final, so one binding always refers to the views of a single inflated tree.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_signature_container; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentSignatureContainerBinding extends ViewDataBinding {
  /**
   * Holds the view tagged signature_clear_sign_button, which the subclass takes from slot 3 of its
   * mapped views.
   */
  @NonNull
  public final Button signatureClearSignButton;

  @NonNull
  public final TextView signatureHeaderField;

  @NonNull
  public final TextView signatureInfoText;

  @NonNull
  public final Button signatureSendButton;

  /**
   * The SignaturePad widget; its id maps to slot 2, so it comes from the second tagged view the
   * subclass finds.
   */
  @NonNull
  public final SignaturePad signatureSignPad;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentSignatureContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button signatureClearSignButton, TextView signatureHeaderField,
      TextView signatureInfoText, Button signatureSendButton, SignaturePad signatureSignPad) {
    // The base constructor must run before any field is set; it keeps the root view and component
    // that later rebinds and bind lookups rely on.
    super(_bindingComponent, _root, _localFieldCount);
    this.signatureClearSignButton = signatureClearSignButton;
    this.signatureHeaderField = signatureHeaderField;
    this.signatureInfoText = signatureInfoText;
    this.signatureSendButton = signatureSendButton;
    this.signatureSignPad = signatureSignPad;
  }

  @NonNull
  public static FragmentSignatureContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignatureContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentSignatureContainerBinding>inflateInternal(inflater, R.layout.fragment_signature_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignatureContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, so the result is inflated with no parent and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignatureContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentSignatureContainerBinding>inflateInternal(inflater, R.layout.fragment_signature_container, null, false, component);
  }

  @NonNull
  public static FragmentSignatureContainerBinding bind(@NonNull View view) {
    // Only supplies the default component; the two-argument form decides whether the view is
    // accepted.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignatureContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_signature_container, since the layout id selects which
    // binding class is built.
    return (FragmentSignatureContainerBinding)bind(component, view, R.layout.fragment_signature_container);
  }
}
