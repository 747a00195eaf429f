/*
 * Maps the recycler_group_menu_item tree into five slots and passes the views to the parent in the
 * order its constructor takes them. After that it registers itself on the root and marks itself
 * dirty. The dirty flag is the only state: it starts all ones, invalidateAll narrows it to flag 0,
 * and executeBindings clears it, with every access under the instance lock.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

/**
 * Binding for recycler_group_menu_item. The view holder fills the views itself; there are no
 * variables, so rebinding only clears the dirty flag.
 */
public class RecyclerGroupMenuItemBindingImpl extends RecyclerGroupMenuItemBinding {

    /**
     * Assigned null in the static block: the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its index in the bindings array, and the casts in the private
        // constructor rely on those numbers.
        sViewsWithIds = new SparseIntArray();
        // The root layout is slot 0 through its layout tag, so the ids start at 1.
        sViewsWithIds.put(R.id.recycler_group_image, 1);
        sViewsWithIds.put(R.id.recycler_group_text, 2);
        sViewsWithIds.put(R.id.recycler_group_icon_view, 3);
        sViewsWithIds.put(R.id.recycler_group_action_image_button, 4);
    }

    /**
     * 5 is the highest slot, 4, plus one; the array would need to grow if another id were added.
     */
    public RecyclerGroupMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerGroupMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 4 is the image
        // button, 3 the icon, 1 the shapeable image, 0 the root layout and 2 the text.
        super(bindingComponent, root, 0
            , (AppCompatImageButton) bindings[4]
            , (ImageView) bindings[3]
            , (ShapeableImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Clears the tag on the root layout field set by the parent constructor, the tag that
        // mapBindings used to find it.
        this.recyclerGroupRootLayout.setTag(null);
        // Registers this binding on the root so a later bind on the same view returns it.
        setRootTag(root);
        // Runs last, after every field is set, so a scheduled executeBindings sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so invalidating sets just that bit.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; after executeBindings the flag is 0 and this returns
            // false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 tracked observables, no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so running bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
