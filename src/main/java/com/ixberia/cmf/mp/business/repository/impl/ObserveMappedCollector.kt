package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.container.Container

import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads auxiliary fields for every container before passing the loaded list on.
 */
class ObserveMappedCollector(
    private val collector: FlowCollector<List<Container>>,
    private val repository: ContainerRepositoryImpl,
) : FlowCollector<List<Container>> {

    override suspend fun emit(value: List<Container>) {
        // Map the mid stage value
        collector.emit(value.map {
            repository.loadAuxiliaryContainerFields(
                rootContainer = it
            )
        })
    }
}
