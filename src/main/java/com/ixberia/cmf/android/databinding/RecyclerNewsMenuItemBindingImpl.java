/*
 * Concrete binding for recycler_news_menu_item, which declares no variables or expressions. The
 * constructor collects the root and seven id-mapped views into an eight-slot array and hands them
 * to the superclass. It then tags the root and marks the binding dirty. After that the only
 * runtime state is a dirty flag, set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings, all under the instance lock.
 */
package com.ixberia.cmf.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public class RecyclerNewsMenuItemBindingImpl extends RecyclerNewsMenuItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1–7 to the seven child ids. Slot 0 stays for the root, which mapBindings
        // fills without an entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_news_menu_item_image, 1);
        sViewsWithIds.put(R.id.recycler_news_menu_item_guide_1, 2);
        sViewsWithIds.put(R.id.recycler_news_menu_item_header, 3);
        sViewsWithIds.put(R.id.recycler_news_menu_item_teaser, 4);
        sViewsWithIds.put(R.id.recycler_news_menu_item_icons_scroll_view, 5);
        sViewsWithIds.put(R.id.recycler_news_menu_item_icons_layout_1, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    public RecyclerNewsMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root plus the seven views listed in sViewsWithIds. A smaller
        // size would leave no room for the highest slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecyclerNewsMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reads the slots in superclass parameter order: 7 divider, 2 guideline, 3 header, 6 icons
        // layout, 5 scroll view, 1 image, 0 root, 4 teaser. The 0 means no observable fields.
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (Guideline) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[6]
            , (HorizontalScrollView) bindings[5]
            , (ShapeableImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            );
        // Clears the root's tag after mapping. setRootTag then attaches this binding to the root
        // view so it can be retrieved from that view.
        this.recyclerNewsMenuItemRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks bit 0 dirty. requestRebind then schedules executeBindings, which is the
                // step that clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the initial all-ones value before invalidateAll runs,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored, yet true is returned for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist for these views, so resetting the flag to 0 is the whole
            // binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
