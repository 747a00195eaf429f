/*
 * Diffs rows made of a Date paired with an optional appointment, where the date and appointment id
 * together identify a row.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem
import io.islandtime.Date

class PairAppointmentItemDiffCallback : DiffUtil.ItemCallback<Pair<Date, AppointmentMenuItem?>>() {
    override fun areItemsTheSame(
        oldItem: Pair<Date, AppointmentMenuItem?>,
        newItem: Pair<Date, AppointmentMenuItem?>
    ): Boolean  {
        // Two rows with the same date and a null appointment match, since both safe calls yield
        // null.
        return oldItem.first == newItem.first && oldItem.second?.id == newItem.second?.id
    }

    override fun areContentsTheSame(
        oldItem: Pair<Date, AppointmentMenuItem?>,
        newItem: Pair<Date, AppointmentMenuItem?>
    ): Boolean {
        // Contents rely on the appointment's own equals rather than the field list of
        // AppointmentItemDiffCallback.
        return oldItem.first == newItem.first && oldItem.second == newItem.second
    }

}
