/*
 * Exposes the two input layouts and two buttons of the fragment_login layout as typed public final
 * fields and provides static factories that return them. The inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout's id, and the bind overloads go through
 * ViewDataBinding.bind. The variants without a component first substitute
 * DataBindingUtil.getDefaultComponent(). Both routes construct the Impl subclass, which finds the
 * views and passes them to the constructor here.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_login; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Filled from slot 1. It shares the TextInputLayout type with the password layout in slot 2, so
   * swapped slots would cast fine and bind the wrong field.
   */
  @NonNull
  public final TextInputLayout loginEmailLayout;

  /**
   * Filled from slot 4, while the login button is slot 3. Both are Buttons, so only the id map
   * keeps them apart.
   */
  @NonNull
  public final Button loginForgotPasswordButton;

  @NonNull
  public final Button loginLoginButton;

  @NonNull
  public final TextInputLayout loginPasswordLayout;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout loginEmailLayout, Button loginForgotPasswordButton, Button loginLoginButton,
      TextInputLayout loginPasswordLayout) {
    // The Impl passes 0 here, so no observable objects are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginEmailLayout = loginEmailLayout;
    this.loginForgotPasswordButton = loginForgotPasswordButton;
    this.loginLoginButton = loginLoginButton;
    this.loginPasswordLayout = loginPasswordLayout;
  }

  /**
   * A non-null root gives the inflated root its layout params even when attachToRoot is false.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_login, using the default component.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_login, since the layout id selects which
    // binding class is built.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
