/*
 * Adapts an upstream flow of container results so that each collection goes through
 * SyncAndObserveContainerCollector, which loads auxiliary container fields. Every collect call
 * starts a new upstream collection with a new wrapper collector.
 */
package com.ixberia.cmf.mp.business.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SyncAndObserveContainerFlow(private val flow: Flow<com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?>, private val impl: com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl) : Flow<com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?> {
    override suspend fun collect(collector: FlowCollector<com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?>) {
        flow.collect(SyncAndObserveContainerCollector(collector, impl))
    }
}
