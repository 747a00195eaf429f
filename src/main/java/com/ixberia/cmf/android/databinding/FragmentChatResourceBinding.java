/*
 * Declares the chat resource layout's ImageView and ExoPlayer StyledPlayerView as final fields,
 * set once by a subclass constructor. Static inflate and bind overloads return a binding for
 * R.layout.fragment_chat_resource. The short overloads pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads that take a component. Those call ViewDataBinding.inflateInternal to
 * inflate a new tree, or bind to attach to a view already inflated from this layout.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentChatResourceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView fragmentChatResourceImageView;
    @NonNull
    public final com.google.android.exoplayer2.ui.StyledPlayerView fragmentChatResourcePlayer;

    protected FragmentChatResourceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView fragmentChatResourceImageView
        , com.google.android.exoplayer2.ui.StyledPlayerView fragmentChatResourcePlayer
        ) {
        // _localFieldCount is how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentChatResourceImageView = fragmentChatResourceImageView;
        this.fragmentChatResourcePlayer = fragmentChatResourcePlayer;
    }
    public static FragmentChatResourceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatResourceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new tree is added to root; with false, root only supplies
        // layout params.
        return (FragmentChatResourceBinding)ViewDataBinding.inflateInternal(inflater, com.ixberia.cmf.android.R.layout.fragment_chat_resource, root, attachToRoot, component);
    }
    public static FragmentChatResourceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatResourceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must place the returned root view itself.
        return (FragmentChatResourceBinding)ViewDataBinding.inflateInternal(inflater, com.ixberia.cmf.android.R.layout.fragment_chat_resource, null, false, component);
    }
    public static FragmentChatResourceBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatResourceBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast fails if the view's binding is not a FragmentChatResourceBinding.
        return (FragmentChatResourceBinding)bind(component, view, com.ixberia.cmf.android.R.layout.fragment_chat_resource);
    }
}
