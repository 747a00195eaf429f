/*
 * Builds the learning card group binding from an inflated view tree. The public constructor has
 * mapBindings walk the tree and store each view whose id is listed in sViewsWithIds at that id's
 * slot in an Object array, with the root at slot 0. The private constructor casts those nine slots
 * into the parent's fields and the LinearLayout root. The only mutable state is mDirtyFlags,
 * guarded by this object's lock: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it without changing any view.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Expression-free binding: 8 id-tagged views plus the root, with nothing to evaluate on rebind.
 */
public class FragmentLearningCardGroupContainerBindingImpl extends FragmentLearningCardGroupContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 hold the tagged views and slot 0 the root, hence the array size of 9 below.
        sViewsWithIds = new android.util.SparseIntArray();
        // The puts fix the slots, from the toolbar at 1 to the start button at 8. If an id were
        // put twice, only the later slot would be kept, because SparseIntArray.put replaces an
        // existing key.
        sViewsWithIds.put(R.id.learning_card_group_start_toolbar, 1);
        sViewsWithIds.put(R.id.learning_card_group_start_title, 2);
        sViewsWithIds.put(R.id.learning_card_group_info_text, 3);
        sViewsWithIds.put(R.id.learning_card_group_start_ccc_count, 4);
        sViewsWithIds.put(R.id.learning_card_group_start_unlocked_layout, 5);
        sViewsWithIds.put(R.id.learning_card_group_start_chronometer, 6);
        sViewsWithIds.put(R.id.learning_card_start_group_unlock_progressbar, 7);
        sViewsWithIds.put(R.id.learning_card_group_start_button, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLearningCardGroupContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest slot (8) plus one; it must grow whenever an id is added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLearningCardGroupContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters appear in alphabetical field order. So the first, the info text,
        // takes bindings[3], and the second, the start button, takes bindings[8].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Chronometer) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            );
        // The root is cast to LinearLayout, so the layout's root element must stay a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Called after the lock is released, so the flag write and the scheduling of the rebind
        // are not done under the same lock.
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
        // The layout declares no variables, so any id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed change ever asks for a rebind, because no fields are
        // tracked.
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
