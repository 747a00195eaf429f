/*
 * Declares the two typed views of the recycler_calendar_header layout for the data binding
 * library: a divider View and a TextView. Callers use the inflate and bind overloads that take no
 * component; these add DataBindingUtil's default component and call the deprecated forms. The
 * deprecated forms reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout's id. The library supplies the concrete subclass, which passes its views to the protected
 * constructor.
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

public abstract class RecyclerCalendarHeaderBinding extends ViewDataBinding {
  @NonNull
  public final View recyclerCalendarHeaderDivider;

  @NonNull
  public final TextView recyclerCalendarHeaderTextView;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the subclass
   * watches; the two views are then stored as given.
   */
  protected RecyclerCalendarHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View recyclerCalendarHeaderDivider,
      TextView recyclerCalendarHeaderTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerCalendarHeaderDivider = recyclerCalendarHeaderDivider;
    this.recyclerCalendarHeaderTextView = recyclerCalendarHeaderTextView;
  }

  @NonNull
  public static RecyclerCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attach flag through unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} not passing a value for `component`
   */
  @Deprecated
  @NonNull
  public static RecyclerCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.recycler_calendar_header under root, attaches it only if attachToRoot is
    // true, and returns the binding the library created for that layout.
    return ViewDataBinding.<RecyclerCalendarHeaderBinding>inflateInternal(inflater, R.layout.recycler_calendar_header, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the two-argument deprecated form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater)} not passing a value for `component`
   */
  @Deprecated
  @NonNull
  public static RecyclerCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached header view with no parent layout parameters
    // applied.
    return ViewDataBinding.<RecyclerCalendarHeaderBinding>inflateInternal(inflater, R.layout.recycler_calendar_header, null, false, component);
  }

  public static RecyclerCalendarHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #bind(View)} not passing a value for `component`
   */
  @Deprecated
  public static RecyclerCalendarHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from recycler_calendar_header, the layout id passed to the
    // base bind.
    return (RecyclerCalendarHeaderBinding)bind(component, view, R.layout.recycler_calendar_header);
  }
}
