/*
 * Abstract binding for the credit card container layout. It holds final references to 24 views:
 * cards, image and text views, seven numbered guidelines plus guideline10, a toolbar, a floating
 * action button and a loading overlay with its progress bar. A subclass supplies every view
 * through the protected constructor. Static inflate and bind overloads resolve
 * R.layout.fragment_credit_card_container through ViewDataBinding, the shorter ones adding
 * DataBindingUtil's default component before casting the result to this type.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public abstract class FragmentCreditCardContainerBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so a binding keeps the same views
   * for its whole life.
   */
  @NonNull
  public final ImageView creditCardContainerAdLogoImageView;

  /**
   * Two ShapeableImageView fields sit side by side and differ only in name, so they are easy to
   * mix up when passing arguments.
   */
  @NonNull
  public final ShapeableImageView creditCardContainerCreditBackgroundStrokeView;

  @NonNull
  public final ShapeableImageView creditCardContainerCreditBackgroundView;

  @NonNull
  public final TextView creditCardContainerCreditView;

  /**
   * The seven numbered guidelines share one type, and only their position in the constructor ties
   * each field to its view.
   */
  @NonNull
  public final Guideline creditCardContainerGuideline1;

  @NonNull
  public final Guideline creditCardContainerGuideline2;

  @NonNull
  public final Guideline creditCardContainerGuideline3;

  @NonNull
  public final Guideline creditCardContainerGuideline4;

  @NonNull
  public final Guideline creditCardContainerGuideline5;

  @NonNull
  public final Guideline creditCardContainerGuideline6;

  @NonNull
  public final Guideline creditCardContainerGuideline7;

  @NonNull
  public final TextView creditCardContainerLastUpdateView;

  /**
   * The overlay and its progress bar are separate references, so showing or hiding the overlay
   * does not go through the bar's field.
   */
  @NonNull
  public final ConstraintLayout creditCardContainerLoadingOverlay;

  @NonNull
  public final ProgressBar creditCardContainerLoadingOverlayProgressBar;

  @NonNull
  public final MaterialCardView creditCardContainerMainCard;

  @NonNull
  public final TextView creditCardContainerNoCardAvailableHelperView;

  /**
   * The QR card, its inner layout and its image view are three distinct references, not one view
   * reached through another.
   */
  @NonNull
  public final MaterialCardView creditCardContainerQrCard;

  @NonNull
  public final ConstraintLayout creditCardContainerQrLayout;

  @NonNull
  public final ImageView creditCardContainerQrView;

  @NonNull
  public final Toolbar creditCardContainerToolbar;

  @NonNull
  public final FloatingActionButton creditCardContainerTransferActionFab;

  @NonNull
  public final ConstraintLayout creditCardContainerValueLayout;

  @NonNull
  public final TextView creditCradContainerCurrencyView;

  @NonNull
  public final Guideline guideline10;

  /**
   * Parameters follow the field names in alphabetical order, ending with
   * creditCradContainerCurrencyView and guideline10. Subclasses pass views positionally, so
   * swapping two arguments of the same type, such as two Guidelines, two TextViews or two
   * MaterialCardViews, compiles but binds the wrong view.
   */
  protected FragmentCreditCardContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView creditCardContainerAdLogoImageView,
      ShapeableImageView creditCardContainerCreditBackgroundStrokeView,
      ShapeableImageView creditCardContainerCreditBackgroundView,
      TextView creditCardContainerCreditView, Guideline creditCardContainerGuideline1,
      Guideline creditCardContainerGuideline2, Guideline creditCardContainerGuideline3,
      Guideline creditCardContainerGuideline4, Guideline creditCardContainerGuideline5,
      Guideline creditCardContainerGuideline6, Guideline creditCardContainerGuideline7,
      TextView creditCardContainerLastUpdateView,
      ConstraintLayout creditCardContainerLoadingOverlay,
      ProgressBar creditCardContainerLoadingOverlayProgressBar,
      MaterialCardView creditCardContainerMainCard,
      TextView creditCardContainerNoCardAvailableHelperView,
      MaterialCardView creditCardContainerQrCard, ConstraintLayout creditCardContainerQrLayout,
      ImageView creditCardContainerQrView, Toolbar creditCardContainerToolbar,
      FloatingActionButton creditCardContainerTransferActionFab,
      ConstraintLayout creditCardContainerValueLayout, TextView creditCradContainerCurrencyView,
      Guideline guideline10) {
    // The base constructor runs first with the local field count, before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.creditCardContainerAdLogoImageView = creditCardContainerAdLogoImageView;
    this.creditCardContainerCreditBackgroundStrokeView = creditCardContainerCreditBackgroundStrokeView;
    this.creditCardContainerCreditBackgroundView = creditCardContainerCreditBackgroundView;
    this.creditCardContainerCreditView = creditCardContainerCreditView;
    this.creditCardContainerGuideline1 = creditCardContainerGuideline1;
    this.creditCardContainerGuideline2 = creditCardContainerGuideline2;
    this.creditCardContainerGuideline3 = creditCardContainerGuideline3;
    this.creditCardContainerGuideline4 = creditCardContainerGuideline4;
    this.creditCardContainerGuideline5 = creditCardContainerGuideline5;
    this.creditCardContainerGuideline6 = creditCardContainerGuideline6;
    this.creditCardContainerGuideline7 = creditCardContainerGuideline7;
    this.creditCardContainerLastUpdateView = creditCardContainerLastUpdateView;
    this.creditCardContainerLoadingOverlay = creditCardContainerLoadingOverlay;
    this.creditCardContainerLoadingOverlayProgressBar = creditCardContainerLoadingOverlayProgressBar;
    this.creditCardContainerMainCard = creditCardContainerMainCard;
    this.creditCardContainerNoCardAvailableHelperView = creditCardContainerNoCardAvailableHelperView;
    this.creditCardContainerQrCard = creditCardContainerQrCard;
    this.creditCardContainerQrLayout = creditCardContainerQrLayout;
    this.creditCardContainerQrView = creditCardContainerQrView;
    this.creditCardContainerToolbar = creditCardContainerToolbar;
    this.creditCardContainerTransferActionFab = creditCardContainerTransferActionFab;
    this.creditCardContainerValueLayout = creditCardContainerValueLayout;
    this.creditCradContainerCurrencyView = creditCradContainerCurrencyView;
    this.guideline10 = guideline10;
  }

  @NonNull
  public static FragmentCreditCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout parameters for the inflated root view, and
    // attachToRoot decides whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, and the result is typed as this binding.
    return ViewDataBinding.<FragmentCreditCardContainerBinding>inflateInternal(inflater, R.layout.fragment_credit_card_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreditCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false together returns the inflated root unattached, with no parent
    // LayoutParams applied.
    return ViewDataBinding.<FragmentCreditCardContainerBinding>inflateInternal(inflater, R.layout.fragment_credit_card_container, null, false, component);
  }

  @NonNull
  public static FragmentCreditCardContainerBinding bind(@NonNull View view) {
    // Uses the default component, matching the other non-deprecated entry points.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreditCardContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the library binds the view as fragment_credit_card_container, then
    // casts the general binding to this type.
    return (FragmentCreditCardContainerBinding)bind(component, view, R.layout.fragment_credit_card_container);
  }
}
