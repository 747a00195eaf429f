/*
 * Holds a static chat header row: bindItem changes nothing, so the row shows its layout as
 * inflated.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChatHeaderUnreadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindItem() = with(itemView) {}

}
