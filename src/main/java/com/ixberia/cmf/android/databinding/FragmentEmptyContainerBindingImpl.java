/*
 * Binds the empty-container screen. The public constructor asks mapBindings for five slots keyed
 * by the id map, and the private constructor casts four of them into the base class and keeps the
 * root in mboundView0. invalidateAll, hasPendingBindings and executeBindings share one dirty bit
 * under the instance lock, and executeBindings only clears it.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

/**
 * Binding for fragment_empty_container. No variables feed the layout, so it only maps the four
 * views and the untyped root.
 */
public class FragmentEmptyContainerBindingImpl extends FragmentEmptyContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the array index the constructor casts from; renumbering an id means
        // changing its cast.
        sViewsWithIds.put(R.id.empty_container_toolbar, 1);
        sViewsWithIds.put(R.id.empty_container_image_view, 2);
        sViewsWithIds.put(R.id.empty_container_header_text_field, 3);
        sViewsWithIds.put(R.id.empty_container_go_back_button, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentEmptyContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at index 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEmptyContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Casts follow the base parameter order: go-back Button
        // (slot 4), header TextView (3), image (2), toolbar (1).
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (ShapeableImageView) bindings[2]
            , (Toolbar) bindings[1]
            );
        // The root sits in slot 0 and has no base field, so it is held here.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag once mapping has used it.
        this.mboundView0.setTag(null);
        // Links this binding to the root so a later bind on that view can return it.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so hasPendingBindings is true from creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, standing for the root.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set without storing anything, since no variable feeds the layout.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated; clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
