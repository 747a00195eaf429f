/*
 * Concrete binding for recycler_calendar_header that fills the base class's text view and divider
 * from a mapBindings array and keeps the ConstraintLayout root privately. Construction maps the
 * views, clears the root's tag, stores the binding on the root and calls invalidateAll.
 * invalidateAll marks one dirty bit and requests a rebind, and executeBindings later clears it.
 * There are no variables or observed fields, so no binding work is done beyond clearing the flags.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

public class RecyclerCalendarHeaderBindingImpl extends RecyclerCalendarHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The text view takes slot 1 and the divider slot 2; slot 0 is the root, so the array size
        // is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_calendar_header_text_view, 1);
        sViewsWithIds.put(R.id.recycler_calendar_header_divider, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public RecyclerCalendarHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerCalendarHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the divider first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After the field initializer has set all bits, this leaves exactly 0x1, which
                // hasPendingBindings reports as pending.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a rebind does here, since no expressions depend on variables.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
