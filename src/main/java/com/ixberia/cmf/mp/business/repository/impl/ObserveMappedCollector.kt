package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.container.Container

import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads auxiliary fields for every container before passing the list on. The loaded result is
 * discarded, so the same list is emitted.
 */
class ObserveMappedCollector(
    private val collector: FlowCollector<List<Container>>,
    private val repository: ContainerRepositoryImpl,
) : FlowCollector<List<Container>> {

    override suspend fun emit(value: List<Container>) {
        // Map the mid stage value
        value.forEach {
            repository.loadAuxiliaryContainerFields(
                rootContainer = it
            )
        }
        collector.emit(value)
    }
}
