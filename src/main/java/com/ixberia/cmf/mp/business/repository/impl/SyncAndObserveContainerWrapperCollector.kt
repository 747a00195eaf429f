/*
 * Unwraps each incoming result to its container, loads auxiliary fields into it, reports it to
 * onChangeCallback and forwards it downstream.
 */
package com.ixberia.cmf.mp.business.repository.impl

import kotlinx.coroutines.flow.FlowCollector

internal class SyncAndObserveContainerWrapperCollector(private val collector: FlowCollector<com.ixberia.cmf.mp.model.content.container.Container?>, private val impl: com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl, private val onChangeCallback: (com.ixberia.cmf.mp.model.content.container.Container) -> Unit) : FlowCollector<com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?> {
    override suspend fun emit(value: com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?) {
        collector.emit(
            value?.returnObject?.let {
                // The callback runs before the downstream emit and only for non-null containers. A
                // null result or a null returnObject emits null without calling it.
                impl.loadAuxiliaryContainerFields(it)
                    .also(onChangeCallback)
            }
        )
    }
}
