/*
 * Declares typed references to the views of the dashboard groups-and-news layout plus a bindable
 * view model slot, leaving setViewModel to a subclass. The static inflate overloads all end in
 * inflateInternal with R.layout.fragment_dashboard_container_groups_and_news, and the bind
 * overloads wrap a view that is already inflated. The variants without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the views to the protected
 * constructor and drives updates from the view model.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixberia.cmf.android.R;
import com.ixberia.cmf.android.ui.viewModel.DashboardContainerGroupsAndNewsViewModel;

public abstract class FragmentDashboardContainerGroupsAndNewsBinding extends ViewDataBinding {
  @NonNull
  public final TextView dashboard1GroupNoFavouriteLabel;

  @NonNull
  public final LinearLayout dashboard1GroupNoFavouritesLayout;

  @NonNull
  public final TextView dashboard1GroupsHeader;

  @NonNull
  public final RecyclerView dashboard1GroupsRecycler;

  @NonNull
  public final Button dashboard1MoreGroupsButton;

  @NonNull
  public final Button dashboard1MorePinnedNews;

  @NonNull
  public final NestedScrollView dashboard1NestenScrollView;

  @NonNull
  public final TextView dashboard1NoOtherNewsLabel;

  @NonNull
  public final LinearLayout dashboard1NoOtherNewsLayout;

  @NonNull
  public final TextView dashboard1NoPinnedNewsLabel;

  @NonNull
  public final LinearLayout dashboard1NoPinnedNewsLayout;

  @NonNull
  public final TextView dashboard1OtherNewsHeader;

  @NonNull
  public final Button dashboard1OtherNewsMoreButton;

  @NonNull
  public final RecyclerView dashboard1OtherNewsRecycler;

  @NonNull
  public final TextView dashboard1PinnedNewsHeader;

  @NonNull
  public final RecyclerView dashboard1PinnedNewsRecycler;

  @NonNull
  public final LinearProgressIndicator dashboard1ProgressBar;

  @NonNull
  public final Toolbar dashboard1Toolbar;

  @Bindable
  protected DashboardContainerGroupsAndNewsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for registrations.
   * Arguments are stored in declaration order, so a subclass must pass each view in this exact
   * position.
   */
  protected FragmentDashboardContainerGroupsAndNewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dashboard1GroupNoFavouriteLabel,
      LinearLayout dashboard1GroupNoFavouritesLayout, TextView dashboard1GroupsHeader,
      RecyclerView dashboard1GroupsRecycler, Button dashboard1MoreGroupsButton,
      Button dashboard1MorePinnedNews, NestedScrollView dashboard1NestenScrollView,
      TextView dashboard1NoOtherNewsLabel, LinearLayout dashboard1NoOtherNewsLayout,
      TextView dashboard1NoPinnedNewsLabel, LinearLayout dashboard1NoPinnedNewsLayout,
      TextView dashboard1OtherNewsHeader, Button dashboard1OtherNewsMoreButton,
      RecyclerView dashboard1OtherNewsRecycler, TextView dashboard1PinnedNewsHeader,
      RecyclerView dashboard1PinnedNewsRecycler, LinearProgressIndicator dashboard1ProgressBar,
      Toolbar dashboard1Toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboard1GroupNoFavouriteLabel = dashboard1GroupNoFavouriteLabel;
    this.dashboard1GroupNoFavouritesLayout = dashboard1GroupNoFavouritesLayout;
    this.dashboard1GroupsHeader = dashboard1GroupsHeader;
    this.dashboard1GroupsRecycler = dashboard1GroupsRecycler;
    this.dashboard1MoreGroupsButton = dashboard1MoreGroupsButton;
    this.dashboard1MorePinnedNews = dashboard1MorePinnedNews;
    this.dashboard1NestenScrollView = dashboard1NestenScrollView;
    this.dashboard1NoOtherNewsLabel = dashboard1NoOtherNewsLabel;
    this.dashboard1NoOtherNewsLayout = dashboard1NoOtherNewsLayout;
    this.dashboard1NoPinnedNewsLabel = dashboard1NoPinnedNewsLabel;
    this.dashboard1NoPinnedNewsLayout = dashboard1NoPinnedNewsLayout;
    this.dashboard1OtherNewsHeader = dashboard1OtherNewsHeader;
    this.dashboard1OtherNewsMoreButton = dashboard1OtherNewsMoreButton;
    this.dashboard1OtherNewsRecycler = dashboard1OtherNewsRecycler;
    this.dashboard1PinnedNewsHeader = dashboard1PinnedNewsHeader;
    this.dashboard1PinnedNewsRecycler = dashboard1PinnedNewsRecycler;
    this.dashboard1ProgressBar = dashboard1ProgressBar;
    this.dashboard1Toolbar = dashboard1Toolbar;
  }

  /**
   * Implementations store the model and schedule a rebind so bound views reflect it.
   */
  public abstract void setViewModel(@Nullable DashboardContainerGroupsAndNewsViewModel viewModel);

  /**
   * Null until a model has been set, or after null was set.
   */
  @Nullable
  public DashboardContainerGroupsAndNewsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static FragmentDashboardContainerGroupsAndNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout and returns its binding; the component argument is forwarded untyped.
   */
  @NonNull
  @Deprecated
  public static FragmentDashboardContainerGroupsAndNewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardContainerGroupsAndNewsBinding>inflateInternal(inflater, R.layout.fragment_dashboard_container_groups_and_news, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached.
   */
  @NonNull
  public static FragmentDashboardContainerGroupsAndNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardContainerGroupsAndNewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false means the root element's layout params are not
    // resolved against any container.
    return ViewDataBinding.<FragmentDashboardContainerGroupsAndNewsBinding>inflateInternal(inflater, R.layout.fragment_dashboard_container_groups_and_news, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static FragmentDashboardContainerGroupsAndNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardContainerGroupsAndNewsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id; the cast assumes the view came from
    // this layout.
    return (FragmentDashboardContainerGroupsAndNewsBinding)bind(component, view, R.layout.fragment_dashboard_container_groups_and_news);
  }
}
