/*
 * Wraps a downstream collector so that each result carrying a container is passed on with
 * auxiliary fields loaded into that container. Anything else is passed on as null.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult

import kotlinx.coroutines.flow.FlowCollector

internal class SyncAndObserveContainerCollector(private val collector: FlowCollector<com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?>, private val impl: com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl) : FlowCollector<com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?> {
    override suspend fun emit(value: com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?) {
        collector.emit(
            if (value != null && value.returnObject != null) {
                // The incoming result code is kept, and only the container is replaced by the
                // loaded one.
                RestResult(
                    value.resultCode,
                    impl.loadAuxiliaryContainerFields(
                        value.returnObject!!
                    )
                )
            } else {
                // A non-null result whose returnObject is null also becomes null, so downstream
                // cannot tell it apart from a missing result.
                null
            }
        )
    }
}
