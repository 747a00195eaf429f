/*
 * Concrete binding for activity_main, whose root is a CoordinatorLayout kept privately as
 * mboundView0. mapBindings collects the root and nine tagged views into a ten-slot array. The
 * private constructor casts each slot to its view type and passes them to the base in parameter
 * order. No variables or expressions exist, so the dirty word only tracks whether a rebind pass is
 * still pending.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Expression-free binding: 9 id-tagged views plus the root, with nothing to evaluate on rebind.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Null because there are no included layouts, so every mapped view lives directly in this
     * tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 hold the tagged views and slot 0 the root, hence the array size of 10 below.
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are resource ids and values are slot indexes; each index must be unique and below
        // the size given to mapBindings.
        sViewsWithIds.put(R.id.main_activity_outdated_android_view, 1);
        sViewsWithIds.put(R.id.main_nav_host, 2);
        sViewsWithIds.put(R.id.bottom_navigation, 3);
        sViewsWithIds.put(R.id.overflow_menu_root, 4);
        sViewsWithIds.put(R.id.overflow_menu_profile_root_layout, 5);
        sViewsWithIds.put(R.id.overflow_menu_profile_image_view, 6);
        sViewsWithIds.put(R.id.overflow_menu_full_name_view, 7);
        sViewsWithIds.put(R.id.overflow_menu_recycler, 8);
        sViewsWithIds.put(R.id.main_activity_loading_overlay, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot (9) plus one; it must grow whenever an id is added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go by slot, so bindings[3] is the BottomNavigationView and bindings[9] the loading
        // overlay. If a layout change alters a view's type, the matching cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Slot 0 is the root; this cast holds only while the layout's root stays a
        // CoordinatorLayout.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag below can store the binding on it.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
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
            // Read under the same monitor that invalidateAll and executeBindings take.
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
        // No observables are registered (zero local fields), so there is nothing to react to.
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
