/*
 * Runs each Query that arrives from upstream and sends the mapped list of every chat room
 * downstream, one list per emission.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.business.persistence.mapper.ChatRoomMapper
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.Query
import daldebex.ChatRoomTable
import kotlinx.coroutines.flow.FlowCollector

class ObserveChatRoomsFlowCollector<T>(
    private val collector: FlowCollector<List<ChatRoom>>, private val service: ChatRoomPersistenceServiceImpl
) : FlowCollector<T> {
    override suspend fun emit(event: T) {
        // The cast to Query<ChatRoomTable> is unchecked, and executeAsList reads the rows again
        // for every emission.
        val chatRoomTableList = (event as Query<ChatRoomTable>).executeAsList()

        // Rooms get their image and container link only; no member users are added from memberIds.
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
