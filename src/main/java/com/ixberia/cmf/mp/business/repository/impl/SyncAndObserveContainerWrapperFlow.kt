/*
 * Turns a flow of container results into a flow of bare containers by collecting the upstream
 * through SyncAndObserveContainerWrapperCollector. Each collect starts its own upstream
 * collection, so onChangeCallback fires once per emitted container for each collector.
 */
package com.ixberia.cmf.mp.business.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SyncAndObserveContainerWrapperFlow(private val flow: Flow<com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?>, private val impl: com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl, private val onChangeCallback: (com.ixberia.cmf.mp.model.content.container.Container) -> Unit) : Flow<com.ixberia.cmf.mp.model.content.container.Container?> {
    override suspend fun collect(collector: FlowCollector<com.ixberia.cmf.mp.model.content.container.Container?>) {
        flow.collect(SyncAndObserveContainerWrapperCollector(collector, impl, onChangeCallback))
    }
}
