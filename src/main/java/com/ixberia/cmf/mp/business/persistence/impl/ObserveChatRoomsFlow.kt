/*
 * Turns a flow of all-chat-room queries into a flow of mapped room lists. Each collect subscribes
 * upstream with an ObserveChatRoomsFlowCollector, which passes its results to the caller's
 * collector.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.Query
import daldebex.ChatRoomTable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveChatRoomsFlow(
    private val upstream: Flow<Query<ChatRoomTable>>, private val service: ChatRoomPersistenceServiceImpl
) : Flow<List<ChatRoom>> {
    override suspend fun collect(collector: FlowCollector<List<ChatRoom>>) {
        return upstream.collect(
            ObserveChatRoomsFlowCollector(
                collector = collector, service = service
            )
        )
    }
}
