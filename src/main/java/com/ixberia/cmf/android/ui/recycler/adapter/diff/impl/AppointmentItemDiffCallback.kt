/*
 * Tells DiffUtil when two appointment menu entries are the same entry, by id, and whether their
 * shown fields changed: title, subtitle, image, action icon, date and start time.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem

class AppointmentItemDiffCallback : DiffUtil.ItemCallback<AppointmentMenuItem>() {
    override fun areItemsTheSame(
        oldItem: AppointmentMenuItem,
        newItem: AppointmentMenuItem
    ): Boolean = oldItem.id == newItem.id

    /**
     * Other fields, including the rest of the action, are not compared, so a change only there
     * dispatches no update for the row.
     */
    override fun areContentsTheSame(
        oldItem: AppointmentMenuItem,
        newItem: AppointmentMenuItem
    ): Boolean = oldItem.title == newItem.title
            && oldItem.subtitle == newItem.subtitle
            && oldItem.image == newItem.image
            && oldItem.action?.icon == newItem.action?.icon
            && oldItem.date == newItem.date
            && oldItem.startTime == newItem.startTime

}
