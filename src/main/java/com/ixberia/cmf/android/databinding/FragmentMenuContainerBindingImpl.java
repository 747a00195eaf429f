/*
 * Builds the fragment_menu_container binding. mapBindings walks the tree and fills an eleven-slot
 * array by the id-to-slot map in the static block. The private constructor casts each slot to its
 * view type and passes it to the parent in the parent's parameter order. One dirty flag guarded by
 * this object's lock tracks pending work. invalidateAll sets it and calls requestRebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Expression-free binding: 10 id-tagged views plus the root, with nothing to evaluate on rebind.
 */
public class FragmentMenuContainerBindingImpl extends FragmentMenuContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 hold the tagged views and slot 0 the root, hence the array size of 11 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu_container_toolbar, 1);
        sViewsWithIds.put(R.id.menu_container_title, 2);
        sViewsWithIds.put(R.id.menu_container_filter_root, 3);
        sViewsWithIds.put(R.id.menu_container_filter_open_dialog_button, 4);
        sViewsWithIds.put(R.id.menu_container_no_filter_selected_text_view, 5);
        sViewsWithIds.put(R.id.menu_container_filter_selected_chip_layout, 6);
        sViewsWithIds.put(R.id.menu_container_progress_bar, 7);
        sViewsWithIds.put(R.id.menu_container_recycler_view, 8);
        sViewsWithIds.put(R.id.menu_container_emptiness_overlay, 9);
        sViewsWithIds.put(R.id.menu_container_fab, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMenuContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the highest slot (10) plus one; it must grow whenever an id is added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMenuContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameter list, not slot order. For
        // example, the first argument is the emptiness overlay at bindings[9] and the last is the
        // toolbar at bindings[1]. A cast that does not match the view's real type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.ixberia.cmf.android.ui.component.EmptinessOverlay) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.chip.ChipGroup) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Slot 0 is the root, which must stay a ConstraintLayout in the layout or this cast fails.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root, so the tag does not stay on the live
        // view.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Placed last so the scheduled rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, representing the root.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock so a flag set by another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so running bindings just clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): root
    flag mapping end*/
}
