/*
 * Declares the chat container layout's Toolbar, EmptinessOverlay and RecyclerView as final fields,
 * set once by a subclass constructor, and offers static entry points that return a binding for
 * that layout. The inflate overloads inflate R.layout.fragment_chat_container through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view already inflated from it.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * ones that take one.
 */
package com.ixberia.cmf.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentChatContainerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar chatContainerToolbar;
    @NonNull
    public final com.ixberia.cmf.android.ui.component.EmptinessOverlay chatEmptinessView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView chatRecyclerView;

    protected FragmentChatContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.Toolbar chatContainerToolbar
        , com.ixberia.cmf.android.ui.component.EmptinessOverlay chatEmptinessView
        , androidx.recyclerview.widget.RecyclerView chatRecyclerView
        ) {
        // _localFieldCount is the number of observable fields the subclass watches and is handed
        // to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatContainerToolbar = chatContainerToolbar;
        this.chatEmptinessView = chatEmptinessView;
        this.chatRecyclerView = chatRecyclerView;
    }
    public static FragmentChatContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding built for this layout id is of this type.
        return (FragmentChatContainerBinding)ViewDataBinding.inflateInternal(inflater, com.ixberia.cmf.android.R.layout.fragment_chat_container, root, attachToRoot, component);
    }
    public static FragmentChatContainerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attach set to false, the returned root gets no parent layout params,
        // and the caller must add it to a container.
        return (FragmentChatContainerBinding)ViewDataBinding.inflateInternal(inflater, com.ixberia.cmf.android.R.layout.fragment_chat_container, null, false, component);
    }
    public static FragmentChatContainerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatContainerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must have been inflated from fragment_chat_container, since that layout id
        // selects the binding type that the cast expects.
        return (FragmentChatContainerBinding)bind(component, view, com.ixberia.cmf.android.R.layout.fragment_chat_container);
    }
}
