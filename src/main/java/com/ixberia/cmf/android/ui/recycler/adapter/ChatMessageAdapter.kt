/*
 * Shows a chat as a list of Triple rows. Each row's first value picks its kind: a grouped message,
 * a header or an unread marker. onCreateViewHolder turns that kind into one of three holder
 * classes. onBindViewHolder then hands the holder the Triple's message (second value) or string
 * (third value). Attach and detach events go only to message holders. Submitted row lists are
 * diffed by TripleChatDiffCallback.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.TripleChatDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.ChatHeaderUnreadViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.ChatHeaderViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.ChatMessageViewHolder
import com.ixberia.cmf.mp.model.content.chat.ChatMessage

/**
 * The activity, the listeners and userId are not used here but are passed to each
 * ChatMessageViewHolder it creates.
 */
class ChatMessageAdapter(
    private val activity: FragmentActivity,
    private val clickListener: View.OnClickListener?,
    private val longClickListener: View.OnLongClickListener?,
    private val userId: String
) : ListAdapter<Triple<Int, ChatMessage?, String?>, RecyclerView.ViewHolder>(
    TripleChatDiffCallback()
) {

    /**
     * viewType is the first value of the row's Triple. For example, a row (GROUP_FIRST, message,
     * null) gets a message holder built with GROUP_FIRST. The two message kinds share one layout
     * and differ only by the flag passed in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_chat_header, parent, false)
                return ChatHeaderViewHolder(itemView)
            }
            GROUP_FIRST -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_chat_messsage_item, parent, false)
                return ChatMessageViewHolder(activity, itemView, clickListener, longClickListener, userId, GROUP_FIRST)
            }
            GROUP_BODY -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_chat_messsage_item, parent, false)
                return ChatMessageViewHolder(activity, itemView, clickListener, longClickListener, userId, GROUP_BODY)
            }
            UNREAD_HEADER -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_chat_unread_header, parent, false)
                return ChatHeaderUnreadViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_chat_messsage_item, parent, false)
                return ChatMessageViewHolder(activity, itemView, clickListener, longClickListener, userId, GROUP_BODY)
            }
        }
    }

    override fun getItemCount(): Int = currentList.size

    /**
     * Each cast matches the holder created for the same view type. A row whose needed value is
     * null is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == GROUP_FIRST || getItemViewType(position) == GROUP_BODY) {
            val chatHolder = holder as ChatMessageViewHolder
            getItem(position).second?.let { chatHolder.bindItem(it) }
        } else if (getItemViewType(position) == HEADER) {
            val headerHolder = holder as ChatHeaderViewHolder
            getItem(position).third?.let { headerHolder.bindItem(it) }
        } else if (getItemViewType(position) == UNREAD_HEADER) {
            val headerHolder = holder as ChatHeaderUnreadViewHolder
            getItem(position).third?.let {
                headerHolder.bindItem()
            }
        }
    }

    /**
     * Detach and attach are forwarded only to message holders; header holders receive neither
     * call.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ChatMessageViewHolder) {
            holder.onViewDetached()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ChatMessageViewHolder) {
            holder.onViewAttached()
        }
    }

    /**
     * Returns the first value of the row's Triple, so each row must carry one of the companion
     * constants to get the intended holder and binding.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].first
    }

    /**
     * View type codes, stored as the first value of each row Triple.
     */
    companion object {
        val TAG: String = ChatMessageAdapter::class.simpleName!!
        val GROUP_FIRST = 1
        val GROUP_BODY = 2
        val HEADER = 3
        val UNREAD_HEADER = 4
    }

}
