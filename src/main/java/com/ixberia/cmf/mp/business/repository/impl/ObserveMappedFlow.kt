/*
 * Wraps an upstream flow of container lists. Collecting it collects the upstream through an
 * ObserveMappedCollector, which passes each list on after the repository loads auxiliary fields
 * into every container.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.container.Container

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveMappedFlow(
    private val upstream: Flow<List<Container>>,
    private val repository: ContainerRepositoryImpl,
) : Flow<List<Container>> {

    override suspend fun collect(collector: FlowCollector<List<Container>>) {
        upstream.collect(
            ObserveMappedCollector(
                collector = collector,
                repository = repository
            )
        )
    }

}
