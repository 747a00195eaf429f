/*
 * Binds the credit card container layout to a set of typed view references without any data
 * expressions. The public constructor walks the inflated tree once, collecting 25 views into an
 * array indexed by the slots in sViewsWithIds, and hands them to the superclass constructor in
 * that constructor's parameter order. Because no variables or observable fields exist, the dirty
 * flag only records that a rebind was requested, and executeBindings merely clears it.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixberia.cmf.android.R;

public class FragmentCreditCardContainerBindingImpl extends FragmentCreditCardContainerBinding {

    /**
     * Null means no included layouts are mapped into the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 24 come from here, while
     * slot 0 is the root layout read in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.credit_card_container_toolbar, 1);
        sViewsWithIds.put(R.id.credit_card_container_guideline_1, 2);
        sViewsWithIds.put(R.id.credit_card_container_guideline_2, 3);
        sViewsWithIds.put(R.id.credit_card_container_guideline_3, 4);
        sViewsWithIds.put(R.id.credit_card_container_qr_card, 5);
        sViewsWithIds.put(R.id.credit_card_container_qr_layout, 6);
        sViewsWithIds.put(R.id.credit_card_container_qr_view, 7);
        sViewsWithIds.put(R.id.credit_card_container_main_card, 8);
        sViewsWithIds.put(R.id.credit_card_container_last_update_view, 9);
        sViewsWithIds.put(R.id.credit_card_container_guideline_7, 10);
        sViewsWithIds.put(R.id.credit_card_container_guideline_6, 11);
        sViewsWithIds.put(R.id.credit_card_container_no_card_available_helper_view, 12);
        sViewsWithIds.put(R.id.credit_card_container_value_layout, 13);
        sViewsWithIds.put(R.id.credit_card_container_credit_background_view, 14);
        sViewsWithIds.put(R.id.credit_card_container_credit_background_stroke_view, 15);
        sViewsWithIds.put(R.id.credit_card_container_credit_view, 16);
        sViewsWithIds.put(R.id.credit_crad_container_currency_view, 17);
        sViewsWithIds.put(R.id.guideline10, 18);
        sViewsWithIds.put(R.id.credit_card_container_ad_logo_image_view, 19);
        sViewsWithIds.put(R.id.credit_card_container_guideline_4, 20);
        sViewsWithIds.put(R.id.credit_card_container_guideline_5, 21);
        sViewsWithIds.put(R.id.credit_card_container_transfer_action_fab, 22);
        sViewsWithIds.put(R.id.credit_card_container_loading_overlay, 23);
        sViewsWithIds.put(R.id.credit_card_container_loading_overlay_progress_bar, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings sizes the array at 25, one more than the highest slot in sViewsWithIds, so index
     * 24 (the loading overlay progress bar) still fits.
     */
    public FragmentCreditCardContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentCreditCardContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. The casts follow the superclass parameter
        // order rather than slot order, so the first argument is slot 19 and the last is slot 18;
        // reordering them would hand views to the wrong fields or fail a cast with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[15]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ProgressBar) bindings[24]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            );
        // The root ConstraintLayout sits in slot 0; its mapping tag is cleared once the view has
        // been found.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups on the same view return this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value; no field holds it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings()
    {
        // Clearing the flag is the whole binding pass, after which hasPendingBindings reports
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no change can request a rebind.
        return false;
    }

}
