/*
 * Renders a wiki text block's title as a button that is indented by heading level and coloured
 * primary for level 0 or gray otherwise. The block itself goes into the button's tag for the
 * shared listener.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.TextBlock

class WikiSubtitleViewHolder(itemView: View, private val itemClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {
    val item = itemView

    fun bindItem(block: Block) {
        val button = item.findViewById<Button>(R.id.recycler_wiki_subtitle_button)
        button.tag = block
        button.text = block.title

        // Indent the subtitle according to its heading level
        button.setPadding(((block as TextBlock).level!! + 1) * 32, 0, 0, 0)
        // The left padding just set is (level + 1) * 32 pixels, for example 32 for level 0 and 96
        // for level 2, with the other sides zero. The cast and the !! require a TextBlock with a
        // non-null level.
        button.invalidate()

        // After the cast above, block is smart-cast to TextBlock, so this reads its level; only
        // level 0 gets the primary colour.
        if (block.level != null && block.level == 0) {
            button.setTextColor(
                ResourcesCompat.getColor(
                    itemView.context.resources,
                    R.color.colorPrimary,
                    null
                )
            )
        } else {
            button.setTextColor(
                ResourcesCompat.getColor(
                    itemView.context.resources,
                    R.color.text_gray,
                    null
                )
            )
        }

        button.setOnClickListener(itemClickListener)
    }
}
