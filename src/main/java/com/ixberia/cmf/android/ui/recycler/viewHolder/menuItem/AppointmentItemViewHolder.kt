/*
 * Binds one appointment row in a list where each item is a Pair of a Date and an optional
 * AppointmentMenuItem. The row shows the appointment's color, subtitle and title. A row without an
 * appointment is collapsed to GONE. A divider flag set by the four-argument overload stays in
 * effect for later binds.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.graphics.Color
import android.view.View

import com.ixberia.cmf.android.databinding.RecyclerAppointmentItemBinding
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem

import io.islandtime.Date

class AppointmentItemViewHolder(private val binding: RecyclerAppointmentItemBinding, private var clickListener: View.OnClickListener?) : MenuItemViewHolder<Any?>(binding.root) {
    /**
     * Kept across binds. The three-argument bindItem reuses whatever the four-argument overload
     * last stored, and it starts as true.
     */
    private var showBottomDivider = true

    override fun bindItem(menuItem: Any?, position: Int, loadLocalImage: Boolean) {
        // The cast checks only that the item is a Pair, because generic type arguments are erased
        // at runtime.
        bindItem(menuItem as Pair<Date, AppointmentMenuItem?>, position, loadLocalImage)
    }

    fun bindItem(menuItem: Pair<Date, AppointmentMenuItem?>, position: Int, loadLocalImage: Boolean) {
        if (menuItem.second != null) {
            binding.root.visibility = View.VISIBLE
            // A null or empty color leaves the indicator's previous background in place; any other
            // string Color.parseColor cannot read throws IllegalArgumentException.
            menuItem.second!!.color?.takeIf { it.isNotEmpty() }?.run {
                binding.recyclerAppointmentCalendarColorIndicator.setBackgroundColor(Color.parseColor(this))
            }
            binding.recyclerAppointmentDuration.text = menuItem.second!!.subtitle
            binding.recyclerAppointmentDescription.text = menuItem.second!!.title

            // The lambda captures this bind's appointment and stores it in the clicked view's tag
            // before calling the shared listener, so the listener can tell which row was clicked.
            binding.root.setOnClickListener { view ->
                view.tag = menuItem.second
                clickListener?.onClick(view)
            }
            if (showBottomDivider) {
                binding.recyclerAppointmentDivider.visibility = View.VISIBLE
            } else {
                binding.recyclerAppointmentDivider.visibility = View.GONE
            }
        } else {
            // This holder never reads the Pair's Date; without an appointment the whole row takes
            // no space.
            binding.root.visibility = View.GONE
        }
    }

    fun bindItem(menuItem: Pair<Date, AppointmentMenuItem?>, position: Int, loadLocalImage: Boolean, showBottomDivider: Boolean) {
        this.showBottomDivider = showBottomDivider
        bindItem(menuItem, position, loadLocalImage)
    }
}
