/*
 * Maps the input-confirm dialog's inflated views into the six fields declared by its parent.
 * mapBindings fills six slots: the root in slot 0 and five ID'd children in slots 1 to 5. The
 * private constructor casts each slot to its field's type. A dirty flag under the instance lock is
 * the only binding state, since no variables or observable fields exist.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ixberia.cmf.android.R;

public class DialogInputConfirmBindingImpl extends DialogInputConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Title, body, input and the two buttons take slots 1 to 5 in that order.
        sViewsWithIds.put(R.id.dialog_input_title, 1);
        sViewsWithIds.put(R.id.dialog_input_body, 2);
        sViewsWithIds.put(R.id.dialog_input_confirm_text_input, 3);
        sViewsWithIds.put(R.id.user_profile_container_cancel_button, 4);
        sViewsWithIds.put(R.id.user_profile_container_save_button, 5);
    }

    public DialogInputConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the highest slot, 5, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogInputConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent constructor's alphabetical parameters, so slot indexes here
        // are not sequential.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextInputLayout) bindings[3]
            , (TextView) bindings[1]
            , (Button) bindings[4]
            , (Button) bindings[5]
            );
        // Clears the mapping tag on the root before setRootTag attaches this binding to it.
        this.dialogInputConfirmRoot.setTag(null);
        setRootTag(root);
        // Sets the flag to 1, replacing its all-ones initial value, and queues a rebind.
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
            // No expressions exist, so a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
