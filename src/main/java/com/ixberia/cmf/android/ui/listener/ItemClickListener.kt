package com.ixberia.cmf.android.ui.listener

/**
 * Interface to handle item click events in a generic way.
 *
 * @param T The type of the item.
 */
interface ItemClickListener<T> {
    /**
     * actionType defaults to null, so callers may pass only the item when a click has no action
     * distinction.
     */
    fun onItemClick(
        item: T,
        actionType: String? = null,
    )
}
