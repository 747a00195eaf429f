/*
 * Turns a flow of chat-room queries filtered by container into a flow of mapped room lists. Each
 * collect subscribes upstream with an ObserveByRootContainerIdFlowCollector, which passes its
 * results to the caller's collector.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.Query
import daldebex.ChatRoomTable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveByRootContainerIdFlow(
    private val upstream: Flow<Query<ChatRoomTable>>, private val service: ChatRoomPersistenceServiceImpl
) : Flow<List<ChatRoom>> {
    override suspend fun collect(collector: FlowCollector<List<ChatRoom>>) {
        return upstream.collect(
            ObserveByRootContainerIdFlowCollector(
                collector = collector, service = service
            )
        )
    }
}
