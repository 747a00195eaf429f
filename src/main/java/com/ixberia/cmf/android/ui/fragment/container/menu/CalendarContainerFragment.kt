package com.ixberia.cmf.android.ui.fragment.container.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixberia.cmf.android.ui.component.recyclerview.StickyHeaderItemDecoration
import com.ixberia.cmf.android.ui.recycler.adapter.AppointmentItemAdapter
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.islandtime.Date
import io.islandtime.clock.now
import io.islandtime.jvm.toJavaOffsetTime

/**
 * Fragment for [MenuContainerType.CALENDAR] type containers
 *
 */
class CalendarContainerFragment : AbstractMenuContainerFragment<MenuItem, AppointmentItemAdapter>() {
    override lateinit var menuAdapter: AppointmentItemAdapter

    /**
     * Both flags keep the observer's one-time actions from repeating when items are emitted again,
     * for example after the previous page is added.
     */
    private var initialPreviousPageLoadDone: Boolean = false
    private var initialScrollDone: Boolean = false
    private var jumpToPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuAdapter = AppointmentItemAdapter(this)
    }

    /**
     * @inheritdoc
     *
     * On top of what the overriden class does, binds the view model's item list to this fragment adapter.
     * Also adds a sticky header decoration for the date headers.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        containerViewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs first so that viewModel and binding are ready before the observer and the
        // decoration use them.
        super.onCreateView(inflater, containerViewGroup, savedInstanceState)

        // Bind view model
        viewModel.items.observe(
            viewLifecycleOwner,
        ) { appointmentItems ->
            val sortedGroups: LinkedHashMap<Date, MutableList<AppointmentMenuItem>> = linkedMapOf()

            // Map items into a groups sorted by date (and startTime if availabble)
            appointmentItems?.filterIsInstance<AppointmentMenuItem>()?.sortedWith(
                compareBy<AppointmentMenuItem> { it.date }.thenBy {
                    // Items without a startTime compare as null. compareBy places them before
                    // timed items on the same date.
                    it.startTime?.toJavaOffsetTime()
                },
            )?.forEach { appointmentItem ->
                if (sortedGroups.containsKey(appointmentItem.date)) {
                    // Items arrive sorted, so appending keeps each date's list in time order. The
                    // LinkedHashMap keeps dates in first-seen order, which is ascending.
                    sortedGroups[appointmentItem.date]?.add(appointmentItem)
                } else {
                    sortedGroups[appointmentItem.date] = mutableListOf(appointmentItem)
                }
            }

            // Flatten the map for the adapter into a list, while keeping the order
            val flattenedItems: MutableList<Pair<Date, AppointmentMenuItem?>> = mutableListOf()
            // Each date becomes a header pair with a null item, followed by its appointments. For
            // example, two items on D1 and one on D2 give [D1 header, a, b, D2 header, c].
            sortedGroups.forEach { mapEntry ->
                // First entry will be the header
                flattenedItems.add(Pair(mapEntry.key, null))

                // Following items will be the group's appointments
                mapEntry.value.forEach {
                    flattenedItems.add(Pair(mapEntry.key, it))
                }
            }

            // Set adapter items, in our hierarchical list form
            menuAdapter.submitList(flattenedItems)

            // If current container has a previous page,
            // trigger loading the previous page immediately ONCE.
            if (viewModel.container.value?.previousPage != null && !initialPreviousPageLoadDone) {
                // Only runs when the container reports a previous page. Loading it emits the items
                // again, and the flag stops a second load.
                viewModel.loadPreviousPage()
                initialPreviousPageLoadDone = true
            }

            // Check if the active date is included in the current items list.
            // If so, jump to it once.
            val activeDateHeaderItem = flattenedItems.firstOrNull { it.first == Date.now() }
            // Matches only header pairs, since the first pair for each date is its header. If
            // there is nothing for today, no scroll happens.
            if (activeDateHeaderItem != null) {
                jumpToPosition = flattenedItems.indexOf(activeDateHeaderItem)

                // Position 0 is already the top, so only a positive index scrolls. The flag limits
                // this to the first emission that contains today.
                if (jumpToPosition > 0 && !initialScrollDone) {
                    binding.menuContainerRecyclerView.scrollToPosition(jumpToPosition)

                    // TODO Find a way to animate the scrollToPosition
                    initialScrollDone = true
                }
            }
        }

        // Add sticky header item decoration to the RecyclerView
        binding.menuContainerRecyclerView.addItemDecoration(
            StickyHeaderItemDecoration(
                binding.menuContainerRecyclerView,
                true,
                { itemPosition ->
                    // View type 1 marks a date header
                    itemPosition in 0 until menuAdapter.itemCount &&
                        menuAdapter.getItemViewType(itemPosition) == 1
                }
            )
        )

        // Return the parent's view
        return binding.root
    }

    companion object {
        /**
         * Creates a new instance of this fragment with the passed arguments
         * @return A new [CalendarContainerFragment] instance
         */
        @JvmStatic
        fun newInstance(
            tabLink: ContainerLink,
            hideToolbar: Boolean = false,
            refresh: Boolean = false

        ) = CalendarContainerFragment().apply {
            // Keys are read back by the parent fragment. hideToolbar and refresh default to false.
            arguments = Bundle().apply {
                putString("containerId", tabLink.referenceContainerId)
                putString("containerUrl", tabLink.requestInfo.url)
                putBoolean("hideToolbar", hideToolbar)
                putBoolean("refresh", refresh)
            }
        }
    }
}
