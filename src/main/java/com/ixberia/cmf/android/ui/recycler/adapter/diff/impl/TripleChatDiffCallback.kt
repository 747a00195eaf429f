/*
 * Diffs chat rows held as an Int, an optional ChatMessage and an optional String.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.content.chat.ChatMessage

class TripleChatDiffCallback : DiffUtil.ItemCallback<Triple<Int, ChatMessage?, String?>>() {
    /**
     * A row is the same item only when all three parts are equal.
     */
    override fun areItemsTheSame(
        oldItem: Triple<Int, ChatMessage?, String?>,
        newItem: Triple<Int, ChatMessage?, String?>
    ): Boolean = oldItem == newItem

    /**
     * Contents match when the message texts agree, which includes both messages being null, or
     * when the strings are equal and non-null.
     */
    override fun areContentsTheSame(
        oldItem: Triple<Int, ChatMessage?, String?>,
        newItem: Triple<Int, ChatMessage?, String?>
    ): Boolean = oldItem.second?.message == newItem.second?.message || (oldItem.third != null && oldItem.third == newItem.third )
}
