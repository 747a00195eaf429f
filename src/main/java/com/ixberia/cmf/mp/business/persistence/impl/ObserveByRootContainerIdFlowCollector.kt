/*
 * Runs each Query that arrives from upstream and sends the mapped chat-room list downstream, one
 * list per emission.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.business.persistence.mapper.ChatRoomMapper
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.Query
import daldebex.ChatRoomTable
import kotlinx.coroutines.flow.FlowCollector

class ObserveByRootContainerIdFlowCollector<T>(
    private val collector: FlowCollector<List<ChatRoom>>, private val service: ChatRoomPersistenceServiceImpl
) : FlowCollector<T> {
    override suspend fun emit(event: T) {
        // T is cast to Query<ChatRoomTable> without a check, and any other value throws
        // ClassCastException. executeAsList reads the rows again on every emission.
        val chatRoomTableList = (event as Query<ChatRoomTable>).executeAsList()

        // Each room gets its image and members container link, but memberIds are not turned into
        // room users here.
        val chatRoomList = chatRoomTableList.map { chatRoomTable ->

            val chatRoom =
                ChatRoomMapper().mapChatRoomTableToPOKO(chatRoomTable = chatRoomTable, image = chatRoomTable.imageId?.let {
                    service.resourcePersistenceService.loadLeafResourceById(
                        it
                    )
                }, membersContainerLink = ContainerLinkPersistenceServiceImpl(service.database).loadByParentId(
                    chatRoomTable.chatRoomId.toString()
                ))

            return@map chatRoom
        }
        collector.emit(chatRoomList)
    }
}
