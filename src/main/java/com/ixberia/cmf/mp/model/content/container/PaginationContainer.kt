/*
 * Adds paging to Container. createMenuItems reads items through PaginationContainer<*> and keeps
 * only the MenuItem entries.
 */
package com.ixberia.cmf.mp.model.content.container

import com.ixberia.cmf.mp.model.structure.ContainerLink

/**
 * A container whose items come in pages; nextPage and previousPage link the neighbouring pages and
 * are null at either end.
 */
abstract class PaginationContainer<out E> : Container() {
    /**
     * E is declared out, so a container of a subtype can be used where a container of its
     * supertype is expected.
     */
    abstract val items: List<E>
    abstract var nextPage: ContainerLink?
    abstract var previousPage: ContainerLink?
}
