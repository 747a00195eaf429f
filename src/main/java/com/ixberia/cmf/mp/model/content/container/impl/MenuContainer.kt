/*
 * An abstract paginated container for menus that leaves all its filter, search and action data to
 * subclasses, while paging comes from PaginationContainer.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.container.PaginationContainer
import com.ixberia.cmf.mp.model.content.filter.FilterInfo

/**
 * A base container that represents a menu.
 */
abstract class MenuContainer<out E> : PaginationContainer<E>() {
    /**
     * Ids and FilterInfo objects are separate abstract, nullable members, so each subclass
     * supplies both, keeps them consistent and may return null for either.
     */
    abstract val filterInfoIds: List<String>?

    abstract val searchFilterInfoId: String?

    /**
     * @see BaseAction
     */
    abstract val actions: Set<BaseAction>?

    /**
     * @see FilterInfo
     */
    abstract val filterInfos: List<FilterInfo>?

    abstract val searchFilterInfo: FilterInfo?
}
