/*
 * Exposes an upstream flow of queries as a flow of nullable container results and leaves row
 * handling to ObserveContainerCollector.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.container.Container

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveContainerFlow<T : Any>(
    private val delegate: Flow<T>,
    private val owner: ContainerPersistenceServiceImpl
) : Flow<RestResult<Container>?> {
    override suspend fun collect(
        collector: FlowCollector<RestResult<com.ixberia.cmf.mp.model.content.container.Container>?>
    ) {
        // A null emission downstream means the query currently has no row.
        delegate.collect(ObserveContainerCollector<T>(collector, owner))
    }

}
