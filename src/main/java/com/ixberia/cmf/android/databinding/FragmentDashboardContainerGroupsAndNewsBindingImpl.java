/*
 * Drives the dashboard groups-and-news layout from its view model, showing or hiding three layouts
 * based on whether the group, pinned news and other news counts are zero. Each count is an
 * ObservableInt registered in its own local slot (0 other news, 1 pinned, 2 groups), and a change
 * to it sets one dirty bit; replacing the view model sets 0x8 and invalidateAll sets 0x10.
 * executeBindings takes and clears these bits under the object lock, then recomputes and applies
 * only the visibilities whose mask matches, so a single count change touches only its own layout.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.BR;
import com.ixberia.cmf.android.R;

public class FragmentDashboardContainerGroupsAndNewsBindingImpl extends FragmentDashboardContainerGroupsAndNewsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only views referenced by id are listed, in slots 4 to 18; slots 1 to 3 hold the three layouts
   * with binding expressions, which mapBindings finds by their binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.dashboard_1_toolbar, 4);
    sViewsWithIds.put(R.id.dashboard_1_progress_bar, 5);
    sViewsWithIds.put(R.id.dashboard_1_nesten_scroll_view, 6);
    sViewsWithIds.put(R.id.dashboard_1_groups_header, 7);
    sViewsWithIds.put(R.id.dashboard_1_group_no_favourite_label, 8);
    sViewsWithIds.put(R.id.dashboard_1_groups_recycler, 9);
    sViewsWithIds.put(R.id.dashboard_1_more_groups_button, 10);
    sViewsWithIds.put(R.id.dashboard_1_pinned_news_header, 11);
    sViewsWithIds.put(R.id.dashboard_1_pinned_news_recycler, 12);
    sViewsWithIds.put(R.id.dashboard_1_no_pinned_news_label, 13);
    sViewsWithIds.put(R.id.dashboard_1_more_pinned_news, 14);
    sViewsWithIds.put(R.id.dashboard_1_other_news_header, 15);
    sViewsWithIds.put(R.id.dashboard_1_other_news_recycler, 16);
    sViewsWithIds.put(R.id.dashboard_1_no_other_news_label, 17);
    sViewsWithIds.put(R.id.dashboard_1_other_news_more_button, 18);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * 19 slots: 0 for the root, 1 to 3 for the bound layouts, 4 to 18 from sViewsWithIds.
   */
  public FragmentDashboardContainerGroupsAndNewsBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private FragmentDashboardContainerGroupsAndNewsBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 3 reserves the three observable slots used by updateRegistration and
    // onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[14]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (android.widget.TextView) bindings[17]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.widget.Button) bindings[18]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (android.widget.TextView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
    // Clears the binding tags once these views are mapped.
    this.dashboard1GroupNoFavouritesLayout.setTag(null);
    this.dashboard1NoOtherNewsLayout.setTag(null);
    this.dashboard1NoPinnedNewsLayout.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the invalidate-all bit; every mask in executeBindings includes it, so this
        // recomputes all three visibilities.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is accepted; any other id returns false and leaves state untouched. A
    // non-null object of another type fails the cast with ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.ixberia.cmf.android.ui.viewModel.DashboardContainerGroupsAndNewsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable com.ixberia.cmf.android.ui.viewModel.DashboardContainerGroupsAndNewsViewModel viewModel) {
    // The field is written before the bit is set so the next executeBindings reads the new model.
    // Bit 0x8 is part of all three masks there, so a new model re-reads and re-registers every
    // count, moving the listeners off the old observables.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index passed to updateRegistration; unmatched ids return false, which
    // requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelOtherNewsSize((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelPinnedNewsSize((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeViewModelGroupSize((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelOtherNewsSize(androidx.databinding.ObservableInt ViewModelOtherNewsSize, int fieldId) {
    // Only a whole-value change, reported as BR._all, marks bit 0x1; returning true makes the base
    // class request a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPinnedNewsSize(androidx.databinding.ObservableInt ViewModelPinnedNewsSize, int fieldId) {
    // Same pattern for pinned news, using bit 0x2.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelGroupSize(androidx.databinding.ObservableInt ViewModelGroupSize, int fieldId) {
    // Same pattern for groups, using bit 0x4.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the lock means a change that arrives mid-pass sets fresh
    // bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ixberia.cmf.android.ui.viewModel.DashboardContainerGroupsAndNewsViewModel viewModel = mViewModel;
    androidx.databinding.ObservableInt viewModelGroupSize = null;
    boolean viewModelOtherNewsSizeIsNotZero = false;
    androidx.databinding.ObservableInt viewModelPinnedNewsSize = null;
    boolean viewModelGroupSizeIsNotZero = false;
    androidx.databinding.ObservableInt viewModelOtherNewsSize = null;
    // These defaults stand when the model or a count is null, so the count is treated as 0 and
    // isNotZero receives 0.
    int viewModelGroupSizeInt0 = 0;
    int viewModelOtherNewsSizeInt0 = 0;
    int viewModelPinnedNewsSizeInt0 = 0;
    boolean viewModelPinnedNewsSizeIsNotZero = false;

    // 0x1f covers all five bits; the inner checks decide which counts to recompute.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 is 0x10 | 0x8 | 0x1. If only pinned news changed, dirty is 0x2: 0x2 & 0x19 is 0, so
        // this block is skipped, while 0x2 & 0x1a is 0x2 and the pinned block runs.
        if ((dirtyFlags & 0x19L) != 0) {
          if (viewModel != null) {
            // read viewModel.otherNewsSize
            viewModelOtherNewsSize = viewModel.getOtherNewsSize();
          }
          // Moves the slot 0 listener to the current observable; passing null removes it.
          updateRegistration(0, viewModelOtherNewsSize);


          // Without an observable the count stays 0.
          if (viewModelOtherNewsSize != null) {
            // read viewModel.otherNewsSize.get()
            viewModelOtherNewsSizeInt0 = viewModelOtherNewsSize.get();
          }
          // read com.ixberia.cmf.android.util.binding.ConverterUtil.isNotZero(viewModel.otherNewsSize.get())
          viewModelOtherNewsSizeIsNotZero = com.ixberia.cmf.android.util.binding.ConverterUtil.isNotZero(viewModelOtherNewsSizeInt0);
        }
        // 0x1a is 0x10 | 0x8 | 0x2, for pinned news.
        if ((dirtyFlags & 0x1aL) != 0) {
          if (viewModel != null) {
            // read viewModel.pinnedNewsSize
            viewModelPinnedNewsSize = viewModel.getPinnedNewsSize();
          }
          updateRegistration(1, viewModelPinnedNewsSize);


          if (viewModelPinnedNewsSize != null) {
            // read viewModel.pinnedNewsSize.get()
            viewModelPinnedNewsSizeInt0 = viewModelPinnedNewsSize.get();
          }
          // read com.ixberia.cmf.android.util.binding.ConverterUtil.isNotZero(viewModel.pinnedNewsSize.get())
          viewModelPinnedNewsSizeIsNotZero = com.ixberia.cmf.android.util.binding.ConverterUtil.isNotZero(viewModelPinnedNewsSizeInt0);
        }
        // 0x1c is 0x10 | 0x8 | 0x4, for groups.
        if ((dirtyFlags & 0x1cL) != 0) {
          if (viewModel != null) {
            // read viewModel.groupSize
            viewModelGroupSize = viewModel.getGroupSize();
          }
          updateRegistration(2, viewModelGroupSize);


          if (viewModelGroupSize != null) {
            // read viewModel.groupSize.get()
            viewModelGroupSizeInt0 = viewModelGroupSize.get();
          }
          // read com.ixberia.cmf.android.util.binding.ConverterUtil.isNotZero(viewModel.groupSize.get())
          viewModelGroupSizeIsNotZero = com.ixberia.cmf.android.util.binding.ConverterUtil.isNotZero(viewModelGroupSizeInt0);
        }
    }
    // Each setter uses the same mask as its compute block, so a view is only touched when its
    // boolean was just computed and never receives the unread false default.
    if ((dirtyFlags & 0x1cL) != 0) {

      this.dashboard1GroupNoFavouritesLayout.setVisibility(com.ixberia.cmf.android.util.binding.BindingConverters.booleanToVisibility(viewModelGroupSizeIsNotZero));
    }
    if ((dirtyFlags & 0x19L) != 0) {

      this.dashboard1NoOtherNewsLayout.setVisibility(com.ixberia.cmf.android.util.binding.BindingConverters.booleanToVisibility(viewModelOtherNewsSizeIsNotZero));
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      this.dashboard1NoPinnedNewsLayout.setVisibility(com.ixberia.cmf.android.util.binding.BindingConverters.booleanToVisibility(viewModelPinnedNewsSizeIsNotZero));
    }
  }
}
