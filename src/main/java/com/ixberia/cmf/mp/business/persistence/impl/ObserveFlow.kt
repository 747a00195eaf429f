/*
 * Turns an upstream flow of queries into a flow of container lists; a query with no rows yields an
 * empty list, not null.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.content.container.Container

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveFlow<T : Any>(
    private val delegate: Flow<T>,
    private val owner: ContainerPersistenceServiceImpl
) : Flow<List<Container>> {
    override suspend fun collect(
        collector: FlowCollector<List<com.ixberia.cmf.mp.model.content.container.Container>>
    ) {
        // Each collect restarts the upstream flow.
        delegate.collect(ObserveCollector<T>(collector, owner))
    }

}
