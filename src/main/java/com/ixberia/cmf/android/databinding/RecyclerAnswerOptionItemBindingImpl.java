/*
 * Concrete binding for recycler_answer_option_item that fills the five views of its base class and
 * keeps a dirty-flag word for the rebind cycle. The public constructor collects the views with
 * mapBindings, and the private one casts them into place, tags the root and calls invalidateAll.
 * invalidateAll sets one dirty bit and requests a rebind, and executeBindings later clears the
 * flags. With no variables or observed fields, setVariable and onFieldChange have nothing to
 * update.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixberia.cmf.android.R;

public class RecyclerAnswerOptionItemBindingImpl extends RecyclerAnswerOptionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the bindings array. Slot 0 is reserved for the root,
        // which is why 5 is the array size given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_answer_option_card_view, 1);
        sViewsWithIds.put(R.id.recycler_answer_option_image_view, 2);
        sViewsWithIds.put(R.id.recycler_answer_option_selection_icon, 3);
        sViewsWithIds.put(R.id.recycler_answer_option_text_view, 4);
    }

    public RecyclerAnswerOptionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerAnswerOptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 0 matches onFieldChange never reporting a change. Slot 0, the
        // root, becomes recyclerAnswerOptionRoot, and slots 1 to 4 follow sViewsWithIds.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            );
        // Clears the root's plain tag before setRootTag stores this binding on the root.
        this.recyclerAnswerOptionRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer runs after the super call but before this body, so a new
                // binding goes from all bits set to 0x1. That value counts as pending until
                // executeBindings resets it to 0.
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
        // Every variable id is accepted and ignored, since nothing here stores a variable.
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
