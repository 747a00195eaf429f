/*
 * A cold flow of container lists: each call to collect starts one upstream collection through an
 * ObserveContainerByTypeMappedCollector. The downstream collector therefore receives every list
 * only after auxiliary fields are loaded.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.container.Container

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveContainerByTypeMappedFlow(
    private val upstream: Flow<List<Container>>,
    private val repository: ContainerRepositoryImpl,
) : Flow<List<Container>> {

    override suspend fun collect(collector: FlowCollector<List<Container>>) {
        upstream.collect(
            ObserveContainerByTypeMappedCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
