package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.content.container.Container
import com.squareup.sqldelight.Query

import daldebex.Containers

import kotlinx.coroutines.flow.FlowCollector

/**
 * The query is re-executed on each upstream value, so every emission reflects current rows.
 */
class ObserveContainerByTypeCollector<T : Any>(
    private val collector: FlowCollector<List<Container>>,
    private val owner: ContainerPersistenceServiceImpl
) : FlowCollector<T> {
    // Each upstream value is a query; all its rows are mapped to containers.
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Row order follows the query itself; no sorting is applied here.
        val list = (value as Query<Containers>).executeAsList().map { owner.mapContainer(it) }
        collector.emit(list)
    }

}
