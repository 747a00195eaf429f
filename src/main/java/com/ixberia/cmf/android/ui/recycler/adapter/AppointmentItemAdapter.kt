package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerAppointmentItemBinding
import com.ixberia.cmf.android.databinding.RecyclerCalendarHeaderBinding
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.PairAppointmentItemDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.AppointmentItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.CalendarHeaderViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.MenuItemViewHolder
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem
import io.islandtime.Date

/**
 * Adapter for a RecyclerView that displays appointment items.
 *
 * @param clickListener The click listener for handling item click events.
 */
class AppointmentItemAdapter(
    private val clickListener: View.OnClickListener?,
) : ListAdapter<Pair<Date, AppointmentMenuItem?>, MenuItemViewHolder<Pair<Date, AppointmentMenuItem?>>>(PairAppointmentItemDiffCallback()) {
    /**
     * A pair whose second is null is a date header; any pair with an appointment is an appointment
     * row.
     */
    companion object {
        const val HEADER = 1
        const val APPOINTMENT = 2
    }

    /**
     * Builds a new ViewHolder when needed.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to an adapter position.
     * @param viewType The view type of the new View.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MenuItemViewHolder<Pair<Date, AppointmentMenuItem?>> {
        // Any view type other than HEADER builds an appointment holder, so a new type would need
        // its own branch here.
        return if (viewType == HEADER) {
            val binding: RecyclerCalendarHeaderBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_calendar_header,
                    parent,
                    false,
                )
            CalendarHeaderViewHolder(binding, clickListener) as MenuItemViewHolder<Pair<Date, AppointmentMenuItem?>>
        } else {
            val binding: RecyclerAppointmentItemBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_appointment_item,
                    parent,
                    false,
                )
            AppointmentItemViewHolder(binding, clickListener) as MenuItemViewHolder<Pair<Date, AppointmentMenuItem?>>
        }
    }

    /**
     * Binds the data to the ViewHolder at the given position.
     *
     * @param holder The ViewHolder to bind.
     * @param position The position of the item in the list.
     */
    override fun onBindViewHolder(
        holder: MenuItemViewHolder<Pair<Date, AppointmentMenuItem?>>,
        position: Int,
    ) {
        // The casts below depend on onCreateViewHolder having built the holder matching the same
        // getItemViewType result.
        when (getItemViewType(position)) {
            HEADER -> {
                val item = getItem(position)
                (holder as CalendarHeaderViewHolder).bindItem(item, position, false)
            }
            else -> {
                val item = getItem(position)
                // hasReminder is true only when a next item exists and is itself an appointment,
                // not a header. For a list [header, appt, appt, header], position 1 gives true and
                // position 2 gives false.
                val hasReminder = position + 1 < currentList.size && currentList[position + 1].second != null
                (holder as AppointmentItemViewHolder).bindItem(item, position, false, hasReminder)
            }
        }
    }

    /**
     * Determines the view type of the item at the given position.
     *
     * @param position The position of the item in the list.
     * @return The view type of the item.
     */
    override fun getItemViewType(position: Int): Int =
        if (currentList[position].second == null) HEADER else APPOINTMENT
}
