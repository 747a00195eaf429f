/*
 * Runs each Query that arrives from upstream for one room id and emits the mapped room, or null
 * when the row is absent. Mapping matches the service's one-shot selects, including member users,
 * so every emission runs a room read plus one user query per member.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.business.persistence.mapper.ChatRoomMapper
import com.ixberia.cmf.mp.business.persistence.mapper.UserMapper
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.Query
import daldebex.ChatRoomTable
import kotlinx.coroutines.flow.FlowCollector

class ObserveContainerByIdFlowCollector<T>(
    private val collector: FlowCollector<ChatRoom?>,
    private val service: ChatRoomPersistenceServiceImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked. executeAsOneOrNull gives null when the room is gone, and the null
        // is still sent downstream so observers see the deletion.
        val chatRoomTable = (value as Query<ChatRoomTable>).executeAsOneOrNull()

        val chatRoom = if (chatRoomTable != null) {

            val chatRoom =
                ChatRoomMapper().mapChatRoomTableToPOKO(
                    chatRoomTable = chatRoomTable,
                    image = chatRoomTable.imageId?.let { service.resourcePersistenceService.loadLeafResourceById(it) },
                    membersContainerLink = ContainerLinkPersistenceServiceImpl(service.database).loadByParentId(chatRoomTable.chatRoomId.toString())
                )

            // Member ids without a stored user are skipped. For example, memberIds [a, b] where
            // only a exists yields a room with one user.
            chatRoomTable.memberIds?.forEach { userId ->

                val userTable = service.userTableQueries.getUserById(userId).executeAsOneOrNull()
                if (userTable != null) {
                    val image = if (userTable.profilePictureResourceId != null)
                        // The profile picture is loaded only when its resource id is set;
                        // otherwise the user is mapped with a null image.
                        ResourcePersistenceServiceImpl(service.database).loadLeafResourceById(userTable.profilePictureResourceId!!)
                    else null

                    val user = UserMapper().mapUserTableToPOKO(userTable, image)
                    chatRoom.addRoomUser(user)
                }
            }
            chatRoom
        } else null

        collector.emit(chatRoom)
    }
}
