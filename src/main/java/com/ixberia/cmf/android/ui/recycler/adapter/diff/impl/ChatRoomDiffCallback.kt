/*
 * Compares chat rooms for DiffUtil: rooms match by id, and a matched room is rebound only when one
 * of its displayed fields changes.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.content.chat.ChatRoom

class ChatRoomDiffCallback : DiffUtil.ItemCallback<ChatRoom>() {
    /**
     * A room whose id changes is treated as one removed room and one new room.
     */
    override fun areItemsTheSame(
        oldItem: ChatRoom,
        newItem: ChatRoom
    ): Boolean = oldItem.id == newItem.id

    /**
     * Only what a room row shows: name, subtitle, image, message preview, last update and the
     * unseen count.
     */
    override fun areContentsTheSame(
        oldItem: ChatRoom,
        newItem: ChatRoom
    ): Boolean = oldItem.name == newItem.name
            && oldItem.subtitle == newItem.subtitle
            && oldItem.image == newItem.image
            && oldItem.latestMessagePreview == newItem.latestMessagePreview
            && oldItem.lastUpdated == newItem.lastUpdated
            && oldItem.unseenMessageCount == newItem.unseenMessageCount

}
