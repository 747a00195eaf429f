/*
 * Walks the fragment_register tree once, using the ten-entry id map, to fill an eleven-slot array.
 * It then casts each slot into the matching field of FragmentRegisterBinding, with the ScrollView
 * root kept privately. No variables or expressions exist. Rebinding is just the dirty flag going
 * from 0x1L, set by invalidateAll in the constructor, to 0 in executeBindings.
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
public class FragmentRegisterBindingImpl extends FragmentRegisterBinding {

    /**
     * The layout has no include tags with bindings, so mapBindings receives no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 hold the tagged views and slot 0 the root, hence the array size of 11 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.register_gender_input, 1);
        sViewsWithIds.put(R.id.register_title_prefix_input, 2);
        sViewsWithIds.put(R.id.register_first_name_input, 3);
        sViewsWithIds.put(R.id.register_last_name_input, 4);
        sViewsWithIds.put(R.id.register_title_suffix_input, 5);
        sViewsWithIds.put(R.id.register_email_input, 6);
        sViewsWithIds.put(R.id.register_phone_number_input, 7);
        sViewsWithIds.put(R.id.register_additional_input, 8);
        sViewsWithIds.put(R.id.register_terms_and_conditions_checkbox, 9);
        sViewsWithIds.put(R.id.register_button, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the highest slot (10) plus one; it must grow whenever an id is added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are reordered from slot order to the parent's alphabetical parameter
        // order. For example, slot 8 (additional input) comes first, slot 10 (button) second, and
        // slot 1 (gender) fifth. Every index must be re-checked against both the map and the
        // parameter list when a view is added, or the casts fail at construction.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.Button) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.CheckBox) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the layout tag that led mapBindings to this root; setRootTag then puts the
        // binding in its place.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Marks the single root flag dirty and asks for the first binding pass, which has nothing
        // to evaluate.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Held so a flag write here cannot interleave with the clear in executeBindings on another
        // thread.
        synchronized(this) {
                // Flag 0 is the only flag, representing the root.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true between construction or invalidateAll and the next executeBindings.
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
        // Nothing is observed, since the parent was given zero local fields, so every change
        // callback is declined.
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
