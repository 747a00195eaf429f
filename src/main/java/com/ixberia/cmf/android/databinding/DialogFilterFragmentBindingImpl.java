/*
 * Connects the filter dialog layout to typed view fields and tracks whether a rebind is pending.
 * The public constructor has mapBindings walk the inflated tree once, putting the root in slot 0
 * and each listed ID in its slot from sViewsWithIds. The private constructor then casts those
 * slots into the parent's fields. No variables or observable fields exist, so a rebind only clears
 * the dirty flag: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads
 * it, each under the instance lock.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixberia.cmf.android.R;

public class DialogFilterFragmentBindingImpl extends DialogFilterFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 are fixed here and slot 0 is kept for the root, so the count passed to
        // mapBindings must be the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_filter_guideline, 1);
        sViewsWithIds.put(R.id.dialog_filter_header_layout, 2);
        sViewsWithIds.put(R.id.dialog_filter_header_text_view, 3);
        sViewsWithIds.put(R.id.dialog_filter_close_button, 4);
        sViewsWithIds.put(R.id.dialog_filter_scroll_view, 5);
        sViewsWithIds.put(R.id.dialog_filter_scroll_view_layout, 6);
        sViewsWithIds.put(R.id.dialog_filter_reset_button, 7);
        sViewsWithIds.put(R.id.dialog_filter_accept_button, 8);
    }

    public DialogFilterFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest slot, 8, plus one for the root, so adding an ID means adding an entry
        // above and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogFilterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order, so each index
        // must match its ID's slot above; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[8]
            , (ImageButton) bindings[4]
            , (Guideline) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (MaterialButton) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (ScrollView) bindings[5]
            , (LinearLayout) bindings[6]
            );
        // Clears the plain tag that mapBindings read from the root, then setRootTag stores this
        // binding on the root view.
        this.dialogFilterRoot.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so this replaces the all-ones
        // starting value with 1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Nothing is bound, so a rebind only marks the binding as up to date;
            // hasPendingBindings returns false from then until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
