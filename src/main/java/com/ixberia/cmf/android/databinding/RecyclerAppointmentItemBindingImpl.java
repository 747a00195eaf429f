/*
 * Concrete binding for recycler_appointment_item. It fills the base class's four views from a
 * mapBindings array and keeps the ConstraintLayout root in a private field. The public constructor
 * maps the view tree, and the private one casts each slot, clears the root's tag, stores this
 * binding on the root and calls invalidateAll to schedule a first rebind. The dirty-flag word
 * records whether a rebind is pending: invalidateAll sets it, hasPendingBindings reads it under
 * the same lock, and executeBindings clears it.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public class RecyclerAppointmentItemBindingImpl extends RecyclerAppointmentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Child ids map to slots 1 to 4 and slot 0 is the root, so mapBindings receives an array
        // size of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_appointment_calendar_color_indicator, 1);
        sViewsWithIds.put(R.id.recycler_appointment_description, 2);
        sViewsWithIds.put(R.id.recycler_appointment_duration, 3);
        sViewsWithIds.put(R.id.recycler_appointment_divider, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public RecyclerAppointmentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerAppointmentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the divider in slot 4 is
        // passed before the duration in slot 3.
        super(bindingComponent, root, 0
            , (ShapeableImageView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[4]
            , (TextView) bindings[3]
            );
        // The base class has no field for the root, so it is held here, taken from slot 0.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor calls this after the field initializer has set every bit, so the
                // flags become 0x1 and stay non-zero until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so a
        // concurrent update is not seen half done.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
