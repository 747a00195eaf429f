/*
 * Turns a flow of single-room queries into a flow of one nullable ChatRoom. Each collect
 * subscribes upstream with an ObserveContainerByIdFlowCollector, which passes its results to the
 * caller's collector.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.Query
import daldebex.ChatRoomTable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveContainerByIdFlow(
    private val upstream: Flow<Query<ChatRoomTable>>, private val service: ChatRoomPersistenceServiceImpl
) : Flow<ChatRoom?> {
    override suspend fun collect(collector: FlowCollector<ChatRoom?>) {
        return upstream.collect(
            ObserveContainerByIdFlowCollector(
                collector = collector, service = service
            )
        )
    }
}
