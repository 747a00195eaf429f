/*
 * Binds an action to an inline card showing its icon and name, and forwards card taps to the
 * shared listener with the action stored in the item view's tag.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.enums.action.Type

class InlineContainerActionViewHolder(itemView: View, private val itemClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {
    val item = itemView

    fun bindItem(action: BaseAction) {
        val cardView = item.findViewById<MaterialCardView>(R.id.inline_action_card_view)
        val iconImageView = item.findViewById<ImageView>(R.id.inline_action_item_icon_view)
        val textView = item.findViewById<TextView>(R.id.inline_action_item_text)

        // Icon and text are filled only for DTOContainerAction; for any other type these views
        // keep whatever the layout or an earlier bind left in them.
        if (action.type == Type.DTOContainerAction) {
            // The type check above is what allows this cast to ContainerAction.
            val castedAction = action as ContainerAction
            iconImageView.setImageResource(EnumToIconHelper.getIconForEnum(castedAction.icon))
            textView.text = action.name
        }

        // The whole item view is reported as the click source, not the card
        cardView.setOnClickListener {
            // The action is stored as the tag first, so the listener can read it from the view it
            // receives.
            item.tag = action
            itemClickListener.onClick(item)
        }
    }
}
