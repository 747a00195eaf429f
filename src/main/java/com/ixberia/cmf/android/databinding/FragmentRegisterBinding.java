/*
 * Typed access to the ten id-tagged views of fragment_register: eight TextInputLayout fields, a
 * CheckBox and a Button. A caller obtains an instance only through the static inflate or bind
 * methods. These hand the fragment_register layout id to ViewDataBinding, which creates
 * FragmentRegisterBindingImpl. The Impl finds the views by id and passes them to the protected
 * constructor. The short overloads add the default DataBindingComponent and delegate to the
 * deprecated ones.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_register; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  /**
   * Like the other input fields, this is the TextInputLayout wrapper rather than the text field
   * inside it. Reading entered text goes through its inner edit text.
   */
  @NonNull
  public final TextInputLayout registerAdditionalInput;

  /**
   * The binding attaches no click handler; the caller must set one.
   */
  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextInputLayout registerEmailInput;

  @NonNull
  public final TextInputLayout registerFirstNameInput;

  @NonNull
  public final TextInputLayout registerGenderInput;

  @NonNull
  public final TextInputLayout registerLastNameInput;

  @NonNull
  public final TextInputLayout registerPhoneNumberInput;

  /**
   * The checked state is not bound to anything; callers read it directly.
   */
  @NonNull
  public final CheckBox registerTermsAndConditionsCheckbox;

  @NonNull
  public final TextInputLayout registerTitlePrefixInput;

  @NonNull
  public final TextInputLayout registerTitleSuffixInput;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout registerAdditionalInput, Button registerButton,
      TextInputLayout registerEmailInput, TextInputLayout registerFirstNameInput,
      TextInputLayout registerGenderInput, TextInputLayout registerLastNameInput,
      TextInputLayout registerPhoneNumberInput, CheckBox registerTermsAndConditionsCheckbox,
      TextInputLayout registerTitlePrefixInput, TextInputLayout registerTitleSuffixInput) {
    // The base constructor runs before any field is assigned, so none of these views are reachable
    // from inside it.
    super(_bindingComponent, _root, _localFieldCount);
    // All ten assignments come from arguments in alphabetical field order (additional, button,
    // email, first name, gender, last name, phone, checkbox, prefix, suffix). The Impl's cast list
    // must keep the same sequence.
    this.registerAdditionalInput = registerAdditionalInput;
    this.registerButton = registerButton;
    this.registerEmailInput = registerEmailInput;
    this.registerFirstNameInput = registerFirstNameInput;
    this.registerGenderInput = registerGenderInput;
    this.registerLastNameInput = registerLastNameInput;
    this.registerPhoneNumberInput = registerPhoneNumberInput;
    this.registerTermsAndConditionsCheckbox = registerTermsAndConditionsCheckbox;
    this.registerTitlePrefixInput = registerTitlePrefixInput;
    this.registerTitleSuffixInput = registerTitleSuffixInput;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, then delegates so the default component is looked
   * up in one place.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
  }

  /**
   * A view already bound once returns the binding kept on its root tag instead of a fresh one.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_register, since the layout id selects which
    // binding class is built.
    return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
  }
}
