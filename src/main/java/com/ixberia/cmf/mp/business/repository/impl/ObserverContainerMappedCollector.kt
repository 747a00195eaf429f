/*
 * Maps nullable REST results to nullable containers. A returned container gets its auxiliary
 * fields loaded before it is emitted. A null result or a null returnObject is passed downstream as
 * null, so downstream still sees one value per upstream value.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.container.Container

import kotlinx.coroutines.flow.FlowCollector

class ObserverContainerMappedCollector(
    private val collector: FlowCollector<Container?>,
    private val repository: ContainerRepositoryImpl,
) : FlowCollector<RestResult<Container>?> {
    override suspend fun emit(value: RestResult<Container>?) {
        // Map the mid stage value
        val result = value?.returnObject?.let {
            repository.loadAuxiliaryContainerFields(
                rootContainer = it
            )
        }
        collector.emit(result)
    }
}
