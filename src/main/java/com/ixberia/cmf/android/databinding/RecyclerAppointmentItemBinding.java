/*
 * Declares the typed views of the recycler_appointment_item layout for the data binding library: a
 * ShapeableImageView colour indicator, description and duration TextViews, and a divider View. The
 * inflate and bind overloads that take no component pass DataBindingUtil's default component to
 * their deprecated counterparts. Those counterparts call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, and the library returns the concrete subclass it
 * creates for the layout. The root view is not a field here; subclasses keep it themselves.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public abstract class RecyclerAppointmentItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView recyclerAppointmentCalendarColorIndicator;

  @NonNull
  public final TextView recyclerAppointmentDescription;

  @NonNull
  public final View recyclerAppointmentDivider;

  @NonNull
  public final TextView recyclerAppointmentDuration;

  /**
   * Stores the four child views after ViewDataBinding has registered the root, the binding
   * component and the number of observed fields.
   */
  protected RecyclerAppointmentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ShapeableImageView recyclerAppointmentCalendarColorIndicator,
      TextView recyclerAppointmentDescription, View recyclerAppointmentDivider,
      TextView recyclerAppointmentDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerAppointmentCalendarColorIndicator = recyclerAppointmentCalendarColorIndicator;
    this.recyclerAppointmentDescription = recyclerAppointmentDescription;
    this.recyclerAppointmentDivider = recyclerAppointmentDivider;
    this.recyclerAppointmentDuration = recyclerAppointmentDuration;
  }

  @NonNull
  public static RecyclerAppointmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component, so both inflate paths with a parent end in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} not passing a value for `component`
   */
  @Deprecated
  @NonNull
  public static RecyclerAppointmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.recycler_appointment_item under root, attaching it only when attachToRoot
    // is true, and returns the binding created for it.
    return ViewDataBinding.<RecyclerAppointmentItemBinding>inflateInternal(inflater, R.layout.recycler_appointment_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerAppointmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the deprecated two-argument form rather than calling inflateInternal
    // directly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater)} not passing a value for `component`
   */
  @Deprecated
  @NonNull
  public static RecyclerAppointmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the item is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<RecyclerAppointmentItemBinding>inflateInternal(inflater, R.layout.recycler_appointment_item, null, false, component);
  }

  public static RecyclerAppointmentItemBinding bind(@NonNull View view) {
    // A view passed here must have been inflated from recycler_appointment_item, because the
    // overload it calls casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #bind(View)} not passing a value for `component`
   */
  @Deprecated
  public static RecyclerAppointmentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind finds or creates the binding for this view and layout id; the result is cast
    // to this class.
    return (RecyclerAppointmentItemBinding)bind(component, view, R.layout.recycler_appointment_item);
  }
}
