/*
 * Turns an upstream flow of queries into a flow of each query's single container type, or null.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.enums.content.ContainerType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadContainerTypeByIdFlow<T : Any>(
    private val delegate: Flow<T>
) : Flow<ContainerType?> {
    override suspend fun collect(
        collector: FlowCollector<ContainerType?>
    ) {
        // Each collect call starts a new upstream collection.
        delegate.collect(LoadContainerTypeByIdCollector<T>(collector))
    }

}
