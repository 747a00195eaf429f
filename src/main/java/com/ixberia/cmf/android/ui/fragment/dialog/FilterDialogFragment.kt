/*
 * Lets the user pick filter values for one cached menu container and returns them through a
 * callback. newInstance packs the container id and selected value ids into the arguments,
 * onCreateView builds one card per filter and keeps its multi-select flag, and the buttons read
 * those cards back. setCallback must be called before a button is tapped, or the result is
 * dropped.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogFilterFragmentBinding
import com.ixberia.cmf.android.ui.component.FilterCardView
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainer
import com.ixberia.cmf.mp.model.content.filter.FilterValue

/**
 * Full-screen list of a menu container's filters, one [FilterCardView] each, read from the stored
 * container. Apply hands the picked values to the callback (single-select values in the first
 * list, one list per multi-select filter in the second); reset hands over two empty lists.
 */
class FilterDialogFragment : DialogFragment() {

    lateinit var binding: DialogFilterFragmentBinding
    private var callback: ((List<FilterValue>, List<List<FilterValue>>) -> Unit)? = null
    /**
     * Cards in display order, each paired with its filter's multiSelect flag, which the apply
     * button splits them by.
     */
    private val filterCards: MutableList<Pair<Boolean, FilterCardView>> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_filter_fragment, container, false)
        // A missing container id throws here, so every instance needs arguments like those
        // newInstance sets.
        val containerId = requireArguments().getString(BUNDLE_CONTAINER_ID_KEY)!!
        // A missing list is read as no current selection.
        val selectedIds = requireArguments().getStringArrayList(BUNDLE_SELECTED_IDS_KEY) ?: arrayListOf()
        // Only the local cache is read, and the database must already exist; anything other than a
        // MenuContainer yields no cards.
        val menuContainer = ContainerRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().token,
            DatabaseFactoryAndroid.database!!
        ).loadContainerFromLocalCache(containerId) as? MenuContainer<*>
        // Filters are shown in their ordinal order, each card pre-checking the current selection.
        menuContainer?.filterInfos.orEmpty().sortedBy { it.ordinal }.forEach { filterInfo ->
            val card = FilterCardView(requireContext(), selectedIds)
            card.setFilterInfo(filterInfo)
            filterCards.add(Pair(filterInfo.multiSelect, card))
            binding.dialogFilterScrollViewLayout.addView(card)
        }
        binding.dialogFilterCloseButton.setOnClickListener { dismiss() }
        // Without a callback set, tapping still closes the dialog but reports nothing.
        binding.dialogFilterResetButton.setOnClickListener {
            callback?.invoke(listOf(), listOf())
            dismiss()
        }
        binding.dialogFilterAcceptButton.setOnClickListener {
            // Single-select cards are flattened into one list, so a filter with nothing picked
            // adds nothing. Example: A picks x, B picks nothing, multi-select M picks p and q, N
            // nothing: the callback gets [x] and [[p, q]].
            val singleSelectFilters = filterCards.filter { !it.first }.flatMap { it.second.getSelectedItemIds() }
            // A multi-select filter without a picked value adds no group.
            val multiSelectFilters = filterCards.filter { it.first }.map { it.second.getSelectedItemIds() }.filter { it.isNotEmpty() }
            callback?.invoke(singleSelectFilters, multiSelectFilters)
            dismiss()
        }
        return binding.root
    }

    /**
     * Held only in this instance, so a dialog the system rebuilds has no callback until it is set
     * again.
     */
    fun setCallback(callback: (List<FilterValue>, List<List<FilterValue>>) -> Unit) {
        this.callback = callback
    }

    /**
     * Like the other dialogs this is called on any instance and returns a new one that reads the
     * container id and the selected value ids from its arguments.
     */
    fun newInstance(containerId: String, selectedFilterValueIds: List<String>): FilterDialogFragment {
        val dialog = FilterDialogFragment()
        dialog.arguments = Bundle().apply {
            putString(BUNDLE_CONTAINER_ID_KEY, containerId)
            // Copied into an ArrayList because putStringArrayList only accepts that list type.
            putStringArrayList(BUNDLE_SELECTED_IDS_KEY, ArrayList(selectedFilterValueIds))
        }
        return dialog
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onCreateView.
         */
        const val BUNDLE_CONTAINER_ID_KEY = "containerId"
        const val BUNDLE_SELECTED_IDS_KEY = "selectedFilterValueIds"
    }
}
