/*
 * Declares the SQLDelight query API for chat messages: write calls that insert, update, flag or
 * delete rows, and select calls that return Query objects. Most selects come in pairs, one
 * returning Query<Messages> and a generic one that passes each row's 35 columns to a mapper the
 * caller supplies. Those 35 columns are the twelve message columns followed by 23 nullable ones,
 * so a mapper must accept null in every trailing field. Because the interface extends Transacter,
 * callers can group several calls, such as insertMessage and lastInsetedRowId, into one
 * transaction.
 */
package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType

/**
 * Rows are only produced when a caller executes a returned Query, for example with executeAsList
 * or executeAsOneOrNull; executeAsOne throws unless exactly one row results.
 */
interface ChatMessageTableQueries : Transacter {
    /**
     * Takes the whole ChatMessageTable, so the caller supplies a value for every column, not just
     * the ones it cares about.
     */
    fun insertMessage(chatMessageTable: ChatMessageTable)

    /**
     * Also needs a full record; to change one field, call copy on an existing ChatMessageTable,
     * e.g. msg.copy(seen = true), so the other columns keep their current values.
     */
    fun updateMessage(chatMessageTable: ChatMessageTable)

    /**
     * Returns the plain Messages row type; use the mapper overload below when another result type
     * is wanted. executeAsOneOrNull returns null instead of throwing when no row matches.
     */
    fun selectLastMessageForRoom(chatRoomId: Long): Query<Messages>

    /**
     * The mapper is called once per row, with the message columns first and then the 23 nullable
     * ones; T is bounded by Any, so a mapper cannot return null to skip a row.
     */
    fun <T: Any> selectLastMessageForRoom(chatRoomId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    /**
     * Looks a row up by messageId, not by rowId; the two are separate Long columns in
     * ChatMessageTable.
     */
    fun selectMessageMessageId(messageId: Long): Query<Messages>

    /**
     * Takes the same 35-column mapper as the other joined selects, so one mapper function can
     * serve all of them.
     */
    fun <T: Any> selectMessageMessageId(messageId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    /**
     * The count comes back as a Long, not an Int; convert it with toInt only where it cannot
     * exceed Int.MAX_VALUE.
     */
    fun coutMessagesForRoom(chatRoomId: Long): Query<Long>

    /**
     * No limit or offset is passed here; for large rooms, selectMessagesByChatRoomIdPaged bounds
     * the size of each batch.
     */
    fun selectAllMessagesByChatRoomId(chatRoomId: Long): Query<Messages>

    fun <T: Any> selectAllMessagesByChatRoomId(chatRoomId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    /**
     * Takes no arguments, so callers cannot narrow it by room or sender; use the filtered selects
     * for that.
     */
    fun selectAllMessages(): Query<Messages>

    fun <T: Any> selectAllMessages(mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    /**
     * Unseen state lives in the seen column of ChatMessageTable, which setMessageUnseen and
     * updateMessage (through copy(seen = ...)) can both write.
     */
    fun selectUnseenMessagesByChatRoomId(chatRoomId: Long): Query<Messages>

    fun <T: Any> selectUnseenMessagesByChatRoomId(chatRoomId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    /**
     * Takes only a messageId and no room id, so the target message is identified by messageId
     * alone.
     */
    fun setMessageUnseen(messageId: Long)

    /**
     * Returned as a Query<Long>; run it after insertMessage inside one transaction so that no
     * other write can come between the two calls.
     */
    fun lastInsetedRowId(): Query<Long>

    /**
     * Takes no arguments, so nothing limits it to one room; to clear a single room, use
     * deleteMessagesByChatRoomId.
     */
    fun deleteAllMessages()

    /**
     * Scoped by chatRoomId only; to remove one sender's messages in a room, use
     * deleteMessagesBySenderIdAndChatRoomId.
     */
    fun deleteMessagesByChatRoomId(chatRoomId: Long)

    /**
     * Keyed by messageId, the same id that selectMessageMessageId reads, not by rowId.
     */
    fun deleteMessageByMessageId(messageId: Long)

    /**
     * Returns only a Long id rather than a full row; that id can be passed as the messageId
     * argument of selectMessagesByChatRoomAfterMessageId.
     */
    fun selectLastMessageIdForRoom(chatRoomId: Long): Query<Long>

    /**
     * limit and offset are Long bind values; a caller paging 20 at a time passes limit 20 and
     * offset pageIndex * 20, so the third page (pageIndex 2) uses offset 40.
     */
    fun selectMessagesByChatRoomIdPaged(chatRoomId: Long, limit: Long, offset: Long): Query<Messages>

    fun <T: Any> selectMessagesByChatRoomIdPaged(chatRoomId: Long, limit: Long, offset: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    /**
     * Takes a room and an anchor messageId; selectChatMessagesWithIdSmallerThan takes the same
     * pair, so together the two can load rows on either side of one message.
     */
    fun selectMessagesByChatRoomAfterMessageId(chatRoomId: Long, messageId: Long): Query<Messages>

    fun <T: Any> selectMessagesByChatRoomAfterMessageId(chatRoomId: Long, messageId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    /**
     * Unlike the other selects, this one returns ChatMessageTable and carries only the twelve
     * message columns, with no nullable joined fields.
     */
    fun selectChatMessagesWithIdSmallerThan(chatRoomId: Long, messageId: Long): Query<ChatMessageTable>

    /**
     * The mapper parameters are unnamed but follow ChatMessageTable's constructor order and types
     * exactly, so ::ChatMessageTable can be passed as the mapper.
     */
    fun <T: Any> selectChatMessagesWithIdSmallerThan(chatRoomId: Long, messageId: Long, mapper: (Long, String, Long, Long, String, Long, Boolean, String?, String?, String, Boolean, Boolean) -> T): Query<T>

    /**
     * Filters on senderId, which is a String, unlike the Long room and message ids used by the
     * other selects.
     */
    fun selectMessagesBySenderId(senderId: String): Query<Messages>

    fun <T: Any> selectMessagesBySenderId(senderId: String, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    /**
     * value and value_ are two more Long bind arguments that the signature leaves unnamed; pass
     * them in the order they appear here.
     */
    fun selectMessagesByChatRoomId(chatRoomId: Long, value: Long, value_: Long): Query<Messages>

    fun <T: Any> selectMessagesByChatRoomId(chatRoomId: Long, value: Long, value_: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

    fun deletMessagesBySenderId(chatRoomId: Long)

    /**
     * Takes both a senderId and a chatRoomId, unlike deleteMessagesByChatRoomId, which takes only
     * the room.
     */
    fun deleteMessagesBySenderIdAndChatRoomId(senderId: String, chatRoomId: Long)

    /**
     * Identifies rows by the message String rather than by an id, so identical texts cannot be
     * told apart by this argument alone.
     */
    fun deleteMessageByMessageText(message: String)
}
