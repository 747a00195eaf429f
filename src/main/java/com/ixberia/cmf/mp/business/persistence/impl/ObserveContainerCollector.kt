/*
 * Runs each emitted query once and forwards exactly one result per emission; the single-container
 * observe flow collects through it.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.container.Container
import com.squareup.sqldelight.Query

import daldebex.Containers

import kotlinx.coroutines.flow.FlowCollector

class ObserveContainerCollector<T : Any>(
    private val collector: FlowCollector<RestResult<Container>?>,
    private val owner: ContainerPersistenceServiceImpl
) : FlowCollector<T> {
    // Wraps the single stored row with its result code; emits null when there is no row.
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // executeAsOneOrNull returns null for zero rows and throws if the query yields more than
        // one.
        val containers = (value as Query<Containers>).executeAsOneOrNull()
        val result = if (containers != null) {
            // The stored result code travels with the mapped container.
            RestResult(containers.resultCode, owner.mapContainer(containers))
        } else {
            null
        }
        collector.emit(result)
    }

}
