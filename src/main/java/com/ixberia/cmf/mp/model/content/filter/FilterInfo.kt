/*
 * Serializable filter description whose list of values is changed in place by the add and remove
 * helpers.
 */
package com.ixberia.cmf.mp.model.content.filter

import kotlinx.serialization.Serializable

@Serializable
data class FilterInfo(val name: String, val ordinal: Long, val multiSelect: Boolean, val filterValues: MutableList<FilterValue> = mutableListOf(), val id: String) {
    fun addFilterValue(filterValue: FilterValue) {
        filterValues.add(filterValue)
    }

    fun addFilterValues(filterValueList: List<FilterValue>) {
        filterValues.addAll(filterValueList)
    }

    /**
     * Returns a copy, so later changes to the filter do not alter a list already handed out.
     */
    fun getAllFilterValues(): List<FilterValue> {
        return filterValues.toList()
    }

    fun removeFilterValue(filterValue: FilterValue) {
        // Removes only the first equal entry, and leaves the list unchanged if none matches.
        filterValues.remove(filterValue)
    }
}
