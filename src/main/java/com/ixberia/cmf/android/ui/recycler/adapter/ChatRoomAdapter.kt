/*
 * Lists chat rooms, one ChatRoomViewHolder per room, and every holder shares the single click
 * listener. Submitted lists are diffed with ChatRoomDiffCallback. Binding passes the room at that
 * position to the holder, and recycling is reported to the holder through itemRecycled.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.ChatRoomDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.ChatRoomViewHolder
import com.ixberia.cmf.mp.model.content.chat.ChatRoom

class ChatRoomAdapter(private val clickListener: View.OnClickListener) : ListAdapter<ChatRoom, ChatRoomViewHolder>(ChatRoomDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRoomViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.recycler_chat_room_item,
            parent,
            false
        )
        return ChatRoomViewHolder(itemView, clickListener)
    }

    override fun onBindViewHolder(holder: ChatRoomViewHolder, position: Int) {
        val item = currentList[position]
        holder.bindItem(item)
    }

    /**
     * Runs after super, so the holder is told it was recycled before it is bound to another room.
     */
    override fun onViewRecycled(holder: ChatRoomViewHolder) {
        super.onViewRecycled(holder)
        holder.itemRecycled()
    }

}
