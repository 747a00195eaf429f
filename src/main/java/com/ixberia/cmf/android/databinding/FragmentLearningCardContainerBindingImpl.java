/*
 * Builds the learning card container binding from an inflated view tree. The public constructor
 * has mapBindings walk the tree and store each view whose id appears in sViewsWithIds in that id's
 * slot of an Object array, with the root at slot 0. The private constructor casts the ten slots
 * into the parent's typed fields and the ConstraintLayout root. mDirtyFlags is the only mutable
 * state and is guarded by this object's lock. invalidateAll sets it, hasPendingBindings tests it
 * and executeBindings clears it without touching any view.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

/**
 * Expression-free binding: 9 id-tagged views plus the root, with nothing to evaluate on rebind.
 */
public class FragmentLearningCardContainerBindingImpl extends FragmentLearningCardContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 hold the tagged views and slot 0 the root, hence the array size of 10 below.
        sViewsWithIds = new android.util.SparseIntArray();
        // The order of these puts fixes the slots, from 1 for the toolbar through 9 for the
        // loading progress. mapBindings writes each view it finds into its slot.
        sViewsWithIds.put(R.id.learning_card_container_toolbar, 1);
        sViewsWithIds.put(R.id.learning_card_container_time_per_question_progress_bar, 2);
        sViewsWithIds.put(R.id.learning_card_container_question_text, 3);
        sViewsWithIds.put(R.id.learning_card_container_question_image, 4);
        sViewsWithIds.put(R.id.learning_card_container_answer_recycler, 5);
        sViewsWithIds.put(R.id.learning_card_container_explanation_text, 6);
        sViewsWithIds.put(R.id.learning_card_container_info_text, 7);
        sViewsWithIds.put(R.id.learning_card_container_action_button, 8);
        sViewsWithIds.put(R.id.learning_card_container_loading_progress, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLearningCardContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot (9) plus one; it must grow whenever an id is added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLearningCardContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order. The first parameter, the action
        // button, takes bindings[8] because its id maps to 8 above, and the last, the toolbar,
        // takes bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root is cast to ConstraintLayout, so the layout's root element must stay one or
        // construction throws ClassCastException.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so bind on the same view returns it instead of
        // building a new one.
        setRootTag(root);
        // Runs after setRootTag. It replaces the all-ones starting value of the dirty flags with
        // 0x1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, representing the root.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so this returns true from construction until
            // executeBindings has run.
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
