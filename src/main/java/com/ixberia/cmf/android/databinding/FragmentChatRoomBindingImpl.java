/*
 * Concrete binding for the chat room fragment layout. It maps 32 view IDs plus the root into an
 * array and hands the typed views to the FragmentChatRoomBinding superclass. It then tags the root
 * and calls invalidateAll, which schedules a rebind through requestRebind. The layout binds no
 * variables and no observable fields, so executeBindings only clears the flag, setVariable ignores
 * its input and onFieldChange never asks for a rebind. The only state the methods share is
 * mDirtyFlags, guarded by the instance monitor.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.cmf.android.R;

public class FragmentChatRoomBindingImpl extends FragmentChatRoomBinding {

    /**
     * No included layouts are declared, so mapBindings receives null here and builds no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view ID is given its slot in the bindings array. Slot 0 is kept for the root, so
        // the ID slots run from 1 to 32.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_room_loading_layout, 1);
        sViewsWithIds.put(R.id.chat_room_loading_guideline, 2);
        sViewsWithIds.put(R.id.chat_room_loading_progress_bar, 3);
        sViewsWithIds.put(R.id.chat_room_loading_text_view, 4);
        sViewsWithIds.put(R.id.chat_room_toolbar, 5);
        sViewsWithIds.put(R.id.chat_room_toolbar_logo_view, 6);
        sViewsWithIds.put(R.id.chat_room_toolbar_title_view, 7);
        sViewsWithIds.put(R.id.chat_room_recycler_view, 8);
        sViewsWithIds.put(R.id.chat_room_divider, 9);
        sViewsWithIds.put(R.id.chat_room_cite_layout, 10);
        sViewsWithIds.put(R.id.chat_room_cite_color_view_layout, 11);
        sViewsWithIds.put(R.id.chat_room_cite_author_view, 12);
        sViewsWithIds.put(R.id.chat_room_cite_text_view, 13);
        sViewsWithIds.put(R.id.chat_room_cite_resource_view, 14);
        sViewsWithIds.put(R.id.chat_room_remove_cite_button, 15);
        sViewsWithIds.put(R.id.chat_room_send_message_indicator, 16);
        sViewsWithIds.put(R.id.chat_room_main_control_layout, 17);
        sViewsWithIds.put(R.id.chat_room_compose_message_layout, 18);
        sViewsWithIds.put(R.id.chat_room_attachment_button, 19);
        sViewsWithIds.put(R.id.chat_write_message_view, 20);
        sViewsWithIds.put(R.id.chat_room_record_voice_layout, 21);
        sViewsWithIds.put(R.id.chat_room_recording_drawable, 22);
        sViewsWithIds.put(R.id.chat_room_recording_chronometer, 23);
        sViewsWithIds.put(R.id.chat_room_record_cancel_button, 24);
        sViewsWithIds.put(R.id.chat_room_right_controls_layout, 25);
        sViewsWithIds.put(R.id.chat_room_send_button, 26);
        sViewsWithIds.put(R.id.chat_room_voice_message_record_button, 27);
        sViewsWithIds.put(R.id.chat_room_scroll_down_fab, 28);
        sViewsWithIds.put(R.id.chat_room_fab_camera_image, 29);
        sViewsWithIds.put(R.id.chat_room_fab_camera_video, 30);
        sViewsWithIds.put(R.id.chat_room_fab_gallery, 31);
        sViewsWithIds.put(R.id.chat_room_fab_document, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChatRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 33 is the highest slot in sViewsWithIds (32) plus the root slot 0. Adding a
        // view ID with a new slot means raising this count, or the new slot falls outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentChatRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot given by the ID mapping above, in the order of the superclass
        // constructor's parameters rather than slot order. The first argument is slot 19
        // (chat_room_attachment_button) and the last is slot 20 (chat_write_message_view). A local
        // field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.ixberia.cmf.android.ui.component.ResourceView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.view.View) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[29]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[30]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[32]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.Chronometer) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageButton) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            );
        // Slot 0 is filled from the root view itself rather than from sViewsWithIds. Its tag is
        // cleared once mapping is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later lookups from that view return this
        // instance.
        setRootTag(root);
        // Runs last so that every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag defined (root, per the mapping at the end), so assigning it
                // rather than OR-ing loses no other bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use. Any nonzero value, including the
        // initial all-ones, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted, the value is dropped and true
        // is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so a rebind only resets the flags to 0. After that,
        // hasPendingBindings reports false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): root
    flag mapping end*/
}
