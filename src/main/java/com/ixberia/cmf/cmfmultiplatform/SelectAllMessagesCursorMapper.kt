/*
 * Maps the current SqlCursor row to a caller-chosen type T by reading 35 columns by position and
 * passing them to a typed 35-parameter function. Unlike the FunctionN mappers, the parameter types
 * here are checked at compile time. A mismatch between the column decoding and the mapper's
 * signature therefore fails to build instead of failing at a runtime cast. The impl parameter
 * supplies the database adapters for the decoded columns.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.db.SqlCursor

/**
 * The parameter names are only labels, because values reach the mapper by position. This parameter
 * list is the same as the typed invoke of SelectAllMessagesRowMapper.
 */
internal class SelectAllMessagesCursorMapper<T : Any>(
  private val mapper: (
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
  ) -> T,
  private val impl: ChatMessageTableQueriesImpl
) : Function1<SqlCursor, T> {
  /**
   * Columns read with !! must never be NULL, or the call throws. Columns 6, 10 and 11 are true
   * only for a stored 1. Columns 23, 24, 32 and 33 are decoded only when they are non-null, so a
   * NULL reaches the mapper as null without calling the adapter.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getLong(2)!!,
    cursor.getLong(3)!!,
    cursor.getString(4)!!,
    cursor.getLong(5)!!,
    cursor.getLong(6)!! == 1L,
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9)!!,
    cursor.getLong(10)!! == 1L,
    cursor.getLong(11)!! == 1L,
    cursor.getLong(12),
    cursor.getString(13),
    cursor.getString(14),
    cursor.getString(15),
    cursor.getString(16),
    cursor.getString(17),
    cursor.getString(18),
    cursor.getString(19),
    cursor.getString(20),
    cursor.getLong(21)?.let { it == 1L },
    cursor.getLong(22),
    cursor.getString(23)?.let { impl.database.resourceTableAdapter.typeAdapter.decode(it) },
    cursor.getString(24)?.let { impl.database.leafResourceTableAdapter.fileGroupAdapter.decode(it)
        },
    cursor.getString(25),
    cursor.getString(26),
    cursor.getString(27),
    cursor.getString(28),
    cursor.getString(29),
    cursor.getLong(30)?.let { it == 1L },
    cursor.getString(31),
    cursor.getString(32)?.let { impl.database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it)
        },
    cursor.getString(33)?.let { impl.database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it)
        },
    cursor.getString(34)
  )
}
