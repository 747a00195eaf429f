/*
 * Presents an upstream of nullable REST results as a flow of nullable containers. Each collect
 * runs that upstream through an ObserverContainerMappedCollector, which emits exactly one
 * container or null per upstream value.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.container.Container

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserverContainerMappedFlow(
    private val upstream: Flow<RestResult<Container>?>,
    private val repository: ContainerRepositoryImpl,
) : Flow<Container?> {

    override suspend fun collect(collector: FlowCollector<Container?>) {
        upstream.collect(
            ObserverContainerMappedCollector(
                collector = collector,
                repository = repository
            )
        )
    }

}
