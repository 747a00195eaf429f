/*
 * Abstract binding for the composite resource block layout that exposes its TabLayout and
 * ViewPager2 as final fields. Static inflate and bind overloads resolve
 * R.layout.fragment_composite_resource_block through ViewDataBinding. The shorter overloads fill
 * in DataBindingUtil's default component and cast the result to this type.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixberia.cmf.android.R;

public abstract class FragmentCompositeResourceBlockBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout compositeBlockTabLayout;

  @NonNull
  public final ViewPager2 compositeBlockViewPager;

  /**
   * Subclasses pass the tab layout before the view pager. The two parameters differ in type, so
   * swapping them fails to compile rather than binding the wrong view.
   */
  protected FragmentCompositeResourceBlockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout compositeBlockTabLayout, ViewPager2 compositeBlockViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compositeBlockTabLayout = compositeBlockTabLayout;
    this.compositeBlockViewPager = compositeBlockViewPager;
  }

  @NonNull
  public static FragmentCompositeResourceBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout parameters for the inflated root view, and
    // attachToRoot decides whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompositeResourceBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCompositeResourceBlockBinding>inflateInternal(inflater, R.layout.fragment_composite_resource_block, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompositeResourceBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompositeResourceBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCompositeResourceBlockBinding>inflateInternal(inflater, R.layout.fragment_composite_resource_block, null, false, component);
  }

  @NonNull
  public static FragmentCompositeResourceBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompositeResourceBlockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's general binding for this layout id to this class.
    return (FragmentCompositeResourceBlockBinding)bind(component, view, R.layout.fragment_composite_resource_block);
  }
}
