/*
 * Holds the twelve views of fragment_user_profile that carry ids: the name, title, phone and
 * gender inputs, the picture and birthdate controls, the save button, a loading overlay and the
 * toolbar. The inflate and bind overloads without a component fetch DataBindingUtil's default and
 * forward to deprecated twins that pass the layout id to the ViewDataBinding base. The base builds
 * the concrete subclass, which casts each mapped view and passes it to the constructor here.
 * Fields never change afterwards, so a holder belongs to one inflated tree.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.ixberia.cmf.android.R;

/**
 * Typed holder for the views of fragment_user_profile; every field is assigned once in the
 * constructor and is non-null after a successful inflate or bind.
 */
public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  /**
   * From slot 10 of the mapped views.
   */
  @NonNull
  public final Button userProfileContainerBirthdateChangeButton;

  /**
   * From slot 6 of the mapped views.
   */
  @NonNull
  public final TextInputLayout userProfileContainerFirstNameInput;

  /**
   * From slot 4 of the mapped views.
   */
  @NonNull
  public final TextInputLayout userProfileContainerGenderDropdown;

  /**
   * From slot 7 of the mapped views.
   */
  @NonNull
  public final TextInputLayout userProfileContainerLastNameInput;

  /**
   * From slot 12 of the mapped views.
   */
  @NonNull
  public final ConstraintLayout userProfileContainerLoadingOverlay;

  /**
   * From slot 9 of the mapped views.
   */
  @NonNull
  public final TextInputLayout userProfileContainerPhoneNumberInput;

  /**
   * From slot 2 of the mapped views.
   */
  @NonNull
  public final ShapeableImageView userProfileContainerProfilePictureView;

  /**
   * From slot 3 of the mapped views.
   */
  @NonNull
  public final Button userProfileContainerReplacePictureButton;

  /**
   * From slot 11 of the mapped views.
   */
  @NonNull
  public final Button userProfileContainerSaveButton;

  /**
   * From slot 5 of the mapped views.
   */
  @NonNull
  public final TextInputLayout userProfileContainerTitlePrefixInput;

  /**
   * From slot 8 of the mapped views.
   */
  @NonNull
  public final TextInputLayout userProfileContainerTitleSuffixInput;

  /**
   * From slot 1 of the mapped views.
   */
  @NonNull
  public final Toolbar userProfileContainerToolbar;

  /**
   * Called only by the generated Impl, which passes the views it found in the inflated tree;
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button userProfileContainerBirthdateChangeButton,
      TextInputLayout userProfileContainerFirstNameInput,
      TextInputLayout userProfileContainerGenderDropdown,
      TextInputLayout userProfileContainerLastNameInput,
      ConstraintLayout userProfileContainerLoadingOverlay,
      TextInputLayout userProfileContainerPhoneNumberInput,
      ShapeableImageView userProfileContainerProfilePictureView,
      Button userProfileContainerReplacePictureButton, Button userProfileContainerSaveButton,
      TextInputLayout userProfileContainerTitlePrefixInput,
      TextInputLayout userProfileContainerTitleSuffixInput, Toolbar userProfileContainerToolbar) {
    // Parameters, and so the assignments below, run in alphabetical order of field name, which
    // differs from the slot order in the subclass. A changed parameter list must be matched by the
    // cast order there.
    super(_bindingComponent, _root, _localFieldCount);
    this.userProfileContainerBirthdateChangeButton = userProfileContainerBirthdateChangeButton;
    this.userProfileContainerFirstNameInput = userProfileContainerFirstNameInput;
    this.userProfileContainerGenderDropdown = userProfileContainerGenderDropdown;
    this.userProfileContainerLastNameInput = userProfileContainerLastNameInput;
    this.userProfileContainerLoadingOverlay = userProfileContainerLoadingOverlay;
    this.userProfileContainerPhoneNumberInput = userProfileContainerPhoneNumberInput;
    this.userProfileContainerProfilePictureView = userProfileContainerProfilePictureView;
    this.userProfileContainerReplacePictureButton = userProfileContainerReplacePictureButton;
    this.userProfileContainerSaveButton = userProfileContainerSaveButton;
    this.userProfileContainerTitlePrefixInput = userProfileContainerTitlePrefixInput;
    this.userProfileContainerTitleSuffixInput = userProfileContainerTitleSuffixInput;
    this.userProfileContainerToolbar = userProfileContainerToolbar;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; pass attachToRoot false when a fragment's
    // container will add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is also the path taken by the inflate overload without a component.
   */
  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through inflateInternal, rather than a plain LayoutInflater, is what creates the
    // Impl instance and tags the views.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, component);
  }

  /**
   * Parentless inflate; attaching the root is left to the caller.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root has no layout params from a container; the caller must
    // attach it.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, component);
  }

  /**
   * Wraps an existing view, such as a fragment's own, with the default component.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the base result; the layout id fixes the class built.
   */
  @Deprecated
  public static FragmentUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from fragment_user_profile, since the layout id selects which
    // binding class is built.
    return (FragmentUserProfileBinding)bind(component, view, R.layout.fragment_user_profile);
  }
}
