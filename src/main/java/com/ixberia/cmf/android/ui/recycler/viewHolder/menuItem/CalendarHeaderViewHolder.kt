/*
 * Shows the Date from a Pair<Date, AppointmentMenuItem?> as a section header. The appointment and
 * the constructor's click listener are never used.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.view.View

import com.ixberia.cmf.android.databinding.RecyclerCalendarHeaderBinding
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem

import io.islandtime.Date
import io.islandtime.jvm.toJavaLocalDate

import java.time.format.DateTimeFormatter

class CalendarHeaderViewHolder(val binding: RecyclerCalendarHeaderBinding, clickListener: View.OnClickListener?) : MenuItemViewHolder<Any?>(binding.root) {
    override fun bindItem(menuItem: Any?, position: Int, loadLocalImage: Boolean) {
        bindItem(menuItem as Pair<Date, AppointmentMenuItem?>, position, loadLocalImage)
    }

    fun bindItem(menuItem: Pair<Date, AppointmentMenuItem?>, position: Int, loadLocalImage: Boolean) {
        // Converted to java.time so DateTimeFormatter can format it. The pattern gives the short
        // weekday, a comma, the two-digit day, a dot, the full month name and the year, in the
        // default locale.
        binding.recyclerCalendarHeaderTextView.text = menuItem.first.toJavaLocalDate().format(DateTimeFormatter.ofPattern("E, dd.MMMM yyyy"))
    }
}
