package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.Query

import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs each received query immediately and forwards at most one container type per query.
 */
class LoadContainerTypeByIdCollector<T : Any>(
    private val collector: FlowCollector<ContainerType?>
) : FlowCollector<T> {
    // Each upstream value is a query; its single row (or null) is passed on.
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // executeAsOneOrNull emits null for no row and throws if the query returns more than one
        // row.
        collector.emit((value as Query<ContainerType>).executeAsOneOrNull())
    }

}
