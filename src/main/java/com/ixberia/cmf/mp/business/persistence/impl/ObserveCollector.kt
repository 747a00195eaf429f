package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.content.container.Container
import com.squareup.sqldelight.Query

import daldebex.Containers

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects upstream values that must be Query<Containers> at runtime; any other type fails the
 * cast.
 */
class ObserveCollector<T : Any>(
    private val collector: FlowCollector<List<Container>>,
    private val owner: ContainerPersistenceServiceImpl
) : FlowCollector<T> {
    // Each upstream value is a query; all its rows are mapped to containers.
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // An empty result yields an empty list, which is still emitted downstream.
        val list = (value as Query<Containers>).executeAsList().map { owner.mapContainer(it) }
        collector.emit(list)
    }

}
