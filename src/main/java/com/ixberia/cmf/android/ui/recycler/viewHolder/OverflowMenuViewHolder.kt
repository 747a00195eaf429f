/*
 * Renders one overflow-menu entry point as an icon and label, and reports row taps to the listener
 * with the entry point stored in the row view's tag.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.mp.model.structure.EntryPoint

class OverflowMenuViewHolder(itemView: View, private val itemClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {
    fun bindItem(entryPoint: EntryPoint) {
        val imageView = itemView.findViewById<ImageView>(R.id.recycler_overflow_menu_icon_view)
        val textView = itemView.findViewById<TextView>(R.id.recycler_overflow_menu_text_view)

        val resources = itemView.context.resources
        // The icon enum is mapped to a drawable resource id and loaded with no theme. Because of
        // the !!, an entry point bound here must carry an icon, or a NullPointerException is
        // thrown.
        imageView.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                EnumToIconHelper.getIconForEnum(entryPoint.icon!!),
                null
            )
        )
        textView.text = entryPoint.label

        itemView.setOnClickListener {
            // Here it is the row view, so the tag lands on the same view the listener receives.
            it.tag = entryPoint
            itemClickListener.onClick(it)
        }
    }
}
