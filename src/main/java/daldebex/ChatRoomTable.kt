/*
 * Describes one stored chat room row as an immutable value that holds domain types for the room
 * type, dates and member list. The nested Adapter carries the SQLDelight column adapters that turn
 * those types into the String and Long values the database columns hold, and back again.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ChatRoomType
import com.squareup.sqldelight.ColumnAdapter

import io.islandtime.ZonedDateTime

public data class ChatRoomTable(
  public val rowId: Long,
  public val type: ChatRoomType,
  public val name: String,
  public val subtitle: String?,
  public val chatRoomId: Long,
  public val creationDate: ZonedDateTime?,
  public val lastUpdated: ZonedDateTime?,
  public val containerId: String?,
  public val latestMessagePreview: String,
  public val lastReadMessageId: String?,
  public val lastMessageId: String?,
  public val fetchNewURL: String,
  public val fetchMessagesURL: String?,
  public val membersURL: String,
  public val sendURL: String,
  public val setSeenURL: String,
  public val disabled: Boolean,
  public val memberIds: List<String>?,
  public val imageId: String?,
  public val isTicketChatroom: Boolean
) {
  /**
   * Renders each property on its own line. trimMargin strips everything up to and including each
   * leading bar, and nullable fields print as null.
   */
  public override fun toString(): String = """
  |ChatRoomTable [
  |  rowId: $rowId
  |  type: $type
  |  name: $name
  |  subtitle: $subtitle
  |  chatRoomId: $chatRoomId
  |  creationDate: $creationDate
  |  lastUpdated: $lastUpdated
  |  containerId: $containerId
  |  latestMessagePreview: $latestMessagePreview
  |  lastReadMessageId: $lastReadMessageId
  |  lastMessageId: $lastMessageId
  |  fetchNewURL: $fetchNewURL
  |  fetchMessagesURL: $fetchMessagesURL
  |  membersURL: $membersURL
  |  sendURL: $sendURL
  |  setSeenURL: $setSeenURL
  |  disabled: $disabled
  |  memberIds: $memberIds
  |  imageId: $imageId
  |  isTicketChatroom: $isTicketChatroom
  |]
  """.trimMargin()

  /**
   * Only these four columns need conversion: both dates map to Long, and the type and the member
   * list map to String.
   */
  public class Adapter(
    public val typeAdapter: ColumnAdapter<ChatRoomType, String>,
    public val creationDateAdapter: ColumnAdapter<ZonedDateTime, Long>,
    public val lastUpdatedAdapter: ColumnAdapter<ZonedDateTime, Long>,
    public val memberIdsAdapter: ColumnAdapter<List<String>, String>
  )
}
