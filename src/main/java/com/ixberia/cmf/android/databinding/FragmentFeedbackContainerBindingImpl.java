/*
 * Concrete binding for fragment_feedback_container that finds its six tagged views plus the root
 * once and evaluates nothing afterward. mapBindings fills a seven-slot array from the static id
 * table, and the private constructor casts the slots and passes them to the parent in its
 * parameter order. A single dirty-flag word under the instance lock tracks pending work:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Expression-free binding: 6 id-tagged views plus the root, with nothing to evaluate on rebind.
 */
public class FragmentFeedbackContainerBindingImpl extends FragmentFeedbackContainerBinding {

    /**
     * No include tags are resolved, so mapBindings receives null for the included-layout table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 hold the tagged views and slot 0 the root, hence the array size of 7 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedback_container_toolbar, 1);
        sViewsWithIds.put(R.id.feedback_container_category_selection, 2);
        sViewsWithIds.put(R.id.feedback_container_title_text_input, 3);
        sViewsWithIds.put(R.id.feedback_container_content_text_input, 4);
        sViewsWithIds.put(R.id.feedback_container_resource_recycler_view, 5);
        sViewsWithIds.put(R.id.feedback_container_create_button, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFeedbackContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the highest slot (6) plus one; it must grow whenever an id is added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters: category selection is slot 2, content input slot
        // 4 and title input slot 3. All three are TextInputLayout, so swapping two of their slots
        // would still compile and run but bind the wrong views.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.Button) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Runs after setRootTag, so the rebind it requests sees a complete binding; it narrows the
        // all-ones start value to the root flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, representing the root.
                mDirtyFlags = 0x1L;
        }
        // Scheduled after the flag is stored, so the rebind pass finds work pending.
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
        // The layout declares no variables, so any id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables were registered, so every change notification is declined.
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
