/*
 * Concrete binding for fragment_user_profile. A static map from view id to slot lets mapBindings
 * fill a thirteen-entry array from the inflated tree. The private constructor casts slots 1 to 12
 * to the Button, TextInputLayout, ShapeableImageView, ConstraintLayout and Toolbar fields of the
 * parent and keeps slot 0 as the root. It then tags the root with this binding and calls
 * invalidateAll, whose queued rebind reaches executeBindings. That method only clears the dirty
 * flag, because nothing is bound by expression.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Expression-free binding: 12 id-tagged views plus the root, with nothing to evaluate on rebind.
 */
public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12 hold the tagged views and slot 0 the root, hence the array size of 13 below.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run in the order listed here, toolbar first and loading overlay last; each number
        // must match the index the private constructor casts.
        sViewsWithIds.put(R.id.user_profile_container_toolbar, 1);
        sViewsWithIds.put(R.id.user_profile_container_profile_picture_view, 2);
        sViewsWithIds.put(R.id.user_profile_container_replace_picture_button, 3);
        sViewsWithIds.put(R.id.user_profile_container_gender_dropdown, 4);
        sViewsWithIds.put(R.id.user_profile_container_title_prefix_input, 5);
        sViewsWithIds.put(R.id.user_profile_container_first_name_input, 6);
        sViewsWithIds.put(R.id.user_profile_container_last_name_input, 7);
        sViewsWithIds.put(R.id.user_profile_container_title_suffix_input, 8);
        sViewsWithIds.put(R.id.user_profile_container_phone_number_input, 9);
        sViewsWithIds.put(R.id.user_profile_container_birthdate_change_button, 10);
        sViewsWithIds.put(R.id.user_profile_container_save_button, 11);
        sViewsWithIds.put(R.id.user_profile_container_loading_overlay, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot (12) plus one; it must grow whenever an id is added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, so slots are read out of order:
        // 10, 6, 4, 7, 12, 9, 2, 3, 11, 5, 8, 1. For example, the first parameter, the birthdate
        // button, comes from slot 10, filled by the view with id
        // user_profile_container_birthdate_change_button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root needs no id entry; mapBindings places it in slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Leaves bit 0 set and a rebind queued, so hasPendingBindings reports true until that
        // rebind runs.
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
        // Shares the lock with the writers of mDirtyFlags.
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
        // No observables are registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing here is what ends the pending state that invalidateAll began.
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
