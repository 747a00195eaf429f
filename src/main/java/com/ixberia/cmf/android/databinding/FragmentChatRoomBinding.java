/*
 * Declares the chat room layout's 32 views as public final fields, which a subclass constructor
 * assigns once. Static inflate overloads create the layout R.layout.fragment_chat_room through
 * ViewDataBinding.inflateInternal. bind overloads attach to a view already inflated from it. The
 * overloads without a component forward DataBindingUtil.getDefaultComponent() to the deprecated
 * ones that accept a component.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentChatRoomBinding extends ViewDataBinding {
    /**
     * Each field is set once in the constructor and never reassigned here, so callers read the
     * views directly instead of looking them up by id.
     */
    @NonNull
    public final android.widget.ImageButton chatRoomAttachmentButton;
    @NonNull
    public final android.widget.TextView chatRoomCiteAuthorView;
    @NonNull
    public final android.widget.LinearLayout chatRoomCiteColorViewLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatRoomCiteLayout;
    @NonNull
    public final com.ixberia.cmf.android.ui.component.ResourceView chatRoomCiteResourceView;
    @NonNull
    public final android.widget.TextView chatRoomCiteTextView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatRoomComposeMessageLayout;
    /**
     * Declared as plain View, so only the View API is available without a cast.
     */
    @NonNull
    public final View chatRoomDivider;
    /**
     * Five fields share the FloatingActionButton type, so their constructor arguments can be
     * swapped without any compile error.
     */
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomFabCameraImage;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomFabCameraVideo;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomFabDocument;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomFabGallery;
    /**
     * A ConstraintLayout Guideline draws nothing; it only serves as an anchor for positioning
     * other views.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline chatRoomLoadingGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatRoomLoadingLayout;
    @NonNull
    public final android.widget.ProgressBar chatRoomLoadingProgressBar;
    @NonNull
    public final android.widget.TextView chatRoomLoadingTextView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatRoomMainControlLayout;
    @NonNull
    public final com.google.android.material.button.MaterialButton chatRoomRecordCancelButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatRoomRecordVoiceLayout;
    /**
     * A Chronometer shows time elapsed from its base while started and stops updating when stop is
     * called.
     */
    @NonNull
    public final android.widget.Chronometer chatRoomRecordingChronometer;
    @NonNull
    public final android.widget.ImageView chatRoomRecordingDrawable;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView chatRoomRecyclerView;
    @NonNull
    public final android.widget.ImageButton chatRoomRemoveCiteButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatRoomRightControlsLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomScrollDownFab;
    @NonNull
    public final android.widget.ImageView chatRoomSendButton;
    /**
     * This is the Material linear indicator, separate from the platform ProgressBar held in
     * chatRoomLoadingProgressBar.
     */
    @NonNull
    public final com.google.android.material.progressindicator.LinearProgressIndicator chatRoomSendMessageIndicator;
    @NonNull
    public final androidx.appcompat.widget.Toolbar chatRoomToolbar;
    /**
     * ShapeableImageView is an ImageView that clips its content to a shape appearance.
     */
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView chatRoomToolbarLogoView;
    @NonNull
    public final android.widget.TextView chatRoomToolbarTitleView;
    @NonNull
    public final android.widget.ImageButton chatRoomVoiceMessageRecordButton;
    /**
     * TextInputLayout wraps a text field; the typed text is read through getEditText(), which may
     * return null when no EditText child is present.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout chatWriteMessageView;

    /**
     * Arguments arrive in field order. Many share a type (six ConstraintLayout, five
     * FloatingActionButton, four TextView and three ImageButton), so a subclass that passes two of
     * them swapped still compiles and binds the wrong views.
     */
    protected FragmentChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton chatRoomAttachmentButton
        , android.widget.TextView chatRoomCiteAuthorView
        , android.widget.LinearLayout chatRoomCiteColorViewLayout
        , androidx.constraintlayout.widget.ConstraintLayout chatRoomCiteLayout
        , com.ixberia.cmf.android.ui.component.ResourceView chatRoomCiteResourceView
        , android.widget.TextView chatRoomCiteTextView
        , androidx.constraintlayout.widget.ConstraintLayout chatRoomComposeMessageLayout
        , View chatRoomDivider
        , com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomFabCameraImage
        , com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomFabCameraVideo
        , com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomFabDocument
        , com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomFabGallery
        , androidx.constraintlayout.widget.Guideline chatRoomLoadingGuideline
        , androidx.constraintlayout.widget.ConstraintLayout chatRoomLoadingLayout
        , android.widget.ProgressBar chatRoomLoadingProgressBar
        , android.widget.TextView chatRoomLoadingTextView
        , androidx.constraintlayout.widget.ConstraintLayout chatRoomMainControlLayout
        , com.google.android.material.button.MaterialButton chatRoomRecordCancelButton
        , androidx.constraintlayout.widget.ConstraintLayout chatRoomRecordVoiceLayout
        , android.widget.Chronometer chatRoomRecordingChronometer
        , android.widget.ImageView chatRoomRecordingDrawable
        , androidx.recyclerview.widget.RecyclerView chatRoomRecyclerView
        , android.widget.ImageButton chatRoomRemoveCiteButton
        , androidx.constraintlayout.widget.ConstraintLayout chatRoomRightControlsLayout
        , com.google.android.material.floatingactionbutton.FloatingActionButton chatRoomScrollDownFab
        , android.widget.ImageView chatRoomSendButton
        , com.google.android.material.progressindicator.LinearProgressIndicator chatRoomSendMessageIndicator
        , androidx.appcompat.widget.Toolbar chatRoomToolbar
        , com.google.android.material.imageview.ShapeableImageView chatRoomToolbarLogoView
        , android.widget.TextView chatRoomToolbarTitleView
        , android.widget.ImageButton chatRoomVoiceMessageRecordButton
        , com.google.android.material.textfield.TextInputLayout chatWriteMessageView
        ) {
        // _localFieldCount is how many observable fields the subclass watches and is passed to
        // ViewDataBinding as is.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatRoomAttachmentButton = chatRoomAttachmentButton;
        this.chatRoomCiteAuthorView = chatRoomCiteAuthorView;
        this.chatRoomCiteColorViewLayout = chatRoomCiteColorViewLayout;
        this.chatRoomCiteLayout = chatRoomCiteLayout;
        this.chatRoomCiteResourceView = chatRoomCiteResourceView;
        this.chatRoomCiteTextView = chatRoomCiteTextView;
        this.chatRoomComposeMessageLayout = chatRoomComposeMessageLayout;
        this.chatRoomDivider = chatRoomDivider;
        this.chatRoomFabCameraImage = chatRoomFabCameraImage;
        this.chatRoomFabCameraVideo = chatRoomFabCameraVideo;
        this.chatRoomFabDocument = chatRoomFabDocument;
        this.chatRoomFabGallery = chatRoomFabGallery;
        this.chatRoomLoadingGuideline = chatRoomLoadingGuideline;
        this.chatRoomLoadingLayout = chatRoomLoadingLayout;
        this.chatRoomLoadingProgressBar = chatRoomLoadingProgressBar;
        this.chatRoomLoadingTextView = chatRoomLoadingTextView;
        this.chatRoomMainControlLayout = chatRoomMainControlLayout;
        this.chatRoomRecordCancelButton = chatRoomRecordCancelButton;
        this.chatRoomRecordVoiceLayout = chatRoomRecordVoiceLayout;
        this.chatRoomRecordingChronometer = chatRoomRecordingChronometer;
        this.chatRoomRecordingDrawable = chatRoomRecordingDrawable;
        this.chatRoomRecyclerView = chatRoomRecyclerView;
        this.chatRoomRemoveCiteButton = chatRoomRemoveCiteButton;
        this.chatRoomRightControlsLayout = chatRoomRightControlsLayout;
        this.chatRoomScrollDownFab = chatRoomScrollDownFab;
        this.chatRoomSendButton = chatRoomSendButton;
        this.chatRoomSendMessageIndicator = chatRoomSendMessageIndicator;
        this.chatRoomToolbar = chatRoomToolbar;
        this.chatRoomToolbarLogoView = chatRoomToolbarLogoView;
        this.chatRoomToolbarTitleView = chatRoomToolbarTitleView;
        this.chatRoomVoiceMessageRecordButton = chatRoomVoiceMessageRecordButton;
        this.chatWriteMessageView = chatWriteMessageView;
    }
    /**
     * Forwards the default component, so a caller never needs the deprecated overload that takes
     * one.
     */
    public static FragmentChatRoomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatRoomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the caller must add the
        // returned root view to it.
        return (FragmentChatRoomBinding)ViewDataBinding.inflateInternal(inflater, com.ixberia.cmf.android.R.layout.fragment_chat_room, root, attachToRoot, component);
    }
    public static FragmentChatRoomBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatRoomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the inflated root has no parent layout params until the caller places
        // it.
        return (FragmentChatRoomBinding)ViewDataBinding.inflateInternal(inflater, com.ixberia.cmf.android.R.layout.fragment_chat_room, null, false, component);
    }
    public static FragmentChatRoomBinding bind(@NonNull android.view.View view) {
        // The view must come from fragment_chat_room for the lookup to yield this binding type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatRoomBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast throws a ClassCastException if the binding found for the view is of another
        // type.
        return (FragmentChatRoomBinding)bind(component, view, com.ixberia.cmf.android.R.layout.fragment_chat_room);
    }
}
