/*
 * Declares the chat room table's queries. Reads come back as lazily run SQLDelight Query objects,
 * either built into ChatRoomTable rows or passed column by column to a mapper the caller supplies.
 * Writes and deletes run at once and return nothing. Because the interface extends Transacter,
 * callers can group several calls, such as a delete followed by inserts, into one transaction.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ChatRoomType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

import io.islandtime.ZonedDateTime

public interface ChatRoomTableQueries : Transacter {
  public fun deletAllChatRooms(): Unit

  /**
   * The mapper receives every column in table order, already converted to domain types. Its result
   * type T sets the Query's element type.
   */
  public fun <T : Any> selectAllChatRooms(mapper: (
    rowId: Long,
    type: ChatRoomType,
    name: String,
    subtitle: String?,
    chatRoomId: Long,
    creationDate: ZonedDateTime?,
    lastUpdated: ZonedDateTime?,
    containerId: String?,
    latestMessagePreview: String,
    lastReadMessageId: String?,
    lastMessageId: String?,
    fetchNewURL: String,
    fetchMessagesURL: String?,
    membersURL: String,
    sendURL: String,
    setSeenURL: String,
    disabled: Boolean,
    memberIds: List<String>?,
    imageId: String?,
    isTicketChatroom: Boolean
  ) -> T): Query<T>

  /**
   * Runs the same query with ChatRoomTable as the mapper.
   */
  public fun selectAllChatRooms(): Query<ChatRoomTable>

  public fun <T : Any> selectChatRoomsByContainerId(containerId: String?, mapper: (
    rowId: Long,
    type: ChatRoomType,
    name: String,
    subtitle: String?,
    chatRoomId: Long,
    creationDate: ZonedDateTime?,
    lastUpdated: ZonedDateTime?,
    containerId: String?,
    latestMessagePreview: String,
    lastReadMessageId: String?,
    lastMessageId: String?,
    fetchNewURL: String,
    fetchMessagesURL: String?,
    membersURL: String,
    sendURL: String,
    setSeenURL: String,
    disabled: Boolean,
    memberIds: List<String>?,
    imageId: String?,
    isTicketChatroom: Boolean
  ) -> T): Query<T>

  public fun selectChatRoomsByContainerId(containerId: String?): Query<ChatRoomTable>

  public fun <T : Any> selectChatRoomByChatRoomId(chatRoomId: Long, mapper: (
    rowId: Long,
    type: ChatRoomType,
    name: String,
    subtitle: String?,
    chatRoomId: Long,
    creationDate: ZonedDateTime?,
    lastUpdated: ZonedDateTime?,
    containerId: String?,
    latestMessagePreview: String,
    lastReadMessageId: String?,
    lastMessageId: String?,
    fetchNewURL: String,
    fetchMessagesURL: String?,
    membersURL: String,
    sendURL: String,
    setSeenURL: String,
    disabled: Boolean,
    memberIds: List<String>?,
    imageId: String?,
    isTicketChatroom: Boolean
  ) -> T): Query<T>

  /**
   * As with every Query here, nothing runs until the caller executes it, for example with
   * executeAsOneOrNull when the id may match no room.
   */
  public fun selectChatRoomByChatRoomId(chatRoomId: Long): Query<ChatRoomTable>

  public fun insertChatRoom(chatRoomTable: ChatRoomTable): Unit

  /**
   * Takes the same nullable containerId as selectChatRoomsByContainerId, so reading and deleting
   * one container's rooms use matching arguments.
   */
  public fun deleteChatRoomByContainerId(containerId: String?): Unit

  public fun deleteChatRoomByChatRoomId(chatRoomId: Long): Unit

  public fun checkExistenceOfChatRoomById(chatRoomId: Long): Query<Long>

  public fun selectChatRoomNameByRoomId(chatRoomId: Long): Query<String>

  public fun lastInsetedRowId(): Query<Long>

  public fun insertMemberIdsByChatRoomId(memberIds: List<String>?, chatRoomId: Long): Unit
}
