/*
 * Builds the dialog_progress binding from a root view. mapBindings fills five slots from the id
 * map, and the private constructor hands them to DialogProgressBinding in that class's own
 * parameter order. The root is included as the field dialogProgressRootLayout. After registering
 * itself on the root, it marks the single root flag dirty and asks for a rebind.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixberia.cmf.android.R;

/**
 * Binding for dialog_progress. The layout has no variables; the dialog sets title, text and
 * progress itself, so rebinding only clears the dirty flag.
 */
public class DialogProgressBindingImpl extends DialogProgressBinding {

    /**
     * Null, assigned in the static block, because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root RelativeLayout, found by its layout tag; the others follow in
        // document order.
        sViewsWithIds.put(R.id.dialog_progress_title_view, 1);
        sViewsWithIds.put(R.id.dialog_progress_progress_bar, 2);
        sViewsWithIds.put(R.id.dialog_progress_progress_text, 3);
        sViewsWithIds.put(R.id.dialog_progress_guideline, 4);
    }

    public DialogProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is not slot order: guideline (4), progress bar (2), progress text (3),
        // root (0), title (1).
        super(bindingComponent, root, 0
            , (Guideline) bindings[4]
            , (LinearProgressIndicator) bindings[2]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // The root's layout tag has served the mapping; clearing it leaves room for the binding tag.
        this.dialogProgressRootLayout.setTag(null);
        // Stores this binding as the root's tag, which is why the layout tag was cleared first.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial word with bit 0 only, the one flag this binding
                // has.
                mDirtyFlags = 0x1L;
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
        // Every id, BR.viewModel included, is reported as set even though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the word is all a pass does, so hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
