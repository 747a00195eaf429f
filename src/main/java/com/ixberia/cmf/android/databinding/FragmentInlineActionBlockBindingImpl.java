/*
 * Concrete binding for fragment_inline_action_block that finds its eight tagged views plus the
 * root once and evaluates nothing afterward. mapBindings fills a nine-slot array from the static
 * id table, and the private constructor casts each slot and passes the views to the parent in its
 * parameter order. A dirty-flag word under the instance lock is the only state: invalidateAll sets
 * it, executeBindings clears it, and hasPendingBindings tests it.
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
public class FragmentInlineActionBlockBindingImpl extends FragmentInlineActionBlockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 hold the tagged views and slot 0 the root, hence the array size of 9 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inline_action_card, 1);
        sViewsWithIds.put(R.id.inline_action_header, 2);
        sViewsWithIds.put(R.id.inline_action_text, 3);
        // Slots 4 and 5 both hold Button views; the private constructor relies on 5 being
        // inlineActionButton and 4 being inlineActionButtonText.
        sViewsWithIds.put(R.id.inline_action_button_text, 4);
        sViewsWithIds.put(R.id.inline_action_button, 5);
        sViewsWithIds.put(R.id.inline_action_switch, 6);
        sViewsWithIds.put(R.id.inline_action_done_layout, 7);
        sViewsWithIds.put(R.id.inline_action_done_text_view, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentInlineActionBlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest slot (8) plus one; it must grow whenever an id is added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentInlineActionBlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameters, not slots: the card is slot 1 but comes third,
        // and the header is slot 2 but comes sixth. Mixing up slots 4 and 5 would raise no
        // ClassCastException and would only bind the wrong button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Runs after setRootTag; it replaces the all-ones start value with the root flag and
        // requests the first rebind.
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
            if (mDirtyFlags != 0) {
                // Non-zero means a rebind is still pending; there are no child bindings to check.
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
        // With no observables registered, no change notification can dirty a flag.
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
