package daldebex

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType

/**
 * One row that joins a message with its resource row. The fields from rowId_ onward are all
 * nullable because they come from the resource table and are null when the message has no matching
 * resource. Fields ending in "_" are second columns with the same name, kept apart from the
 * message's own columns.
 */
data class Messages(
    val rowId: Long,
    /**
     * The message body
     */
    val message: String,

    /**
     * Server generated message ID
     */
    val messageId: Long,

    /**
     * Timestamp of when the message was sent
     */
    val timestamp: Long,
    /**
     * Sender internal ID
     */
    val senderId: String,
    /**
     * Chat room Id
     */
    val chatRoomId: Long,
    /**
     * Message read/seen state
     */
    val seen: Boolean,

    /**
     * Resource ID of the attached media, if any
     */
    val resourceId: String?,

    /**
     * ID of the quoted message, null if this message quotes none
     */
    val quotedMessageId: String?,

    /**
     * Sender thumbnail URL
     */
    val senderUrl: String,

    /**
     * Whether the user posted this as an internal message or not
     */
    val internal_: Boolean,

    /**
     * if the message is hidden
     */
    val hidden: Boolean,

    val rowId_: Long?,

    //resource table
    val id: String?,
    val name: String?,
    val parentId: String?,
    val profilePictureResourceId: String?,
    val position: String?,
    val company: String?,

    val resourceId_: String?,
    val parentCompositeResourceId: String?,
    val offlineAvailabel: Boolean?,
    val ordinal: Long?,
    val type: ResourceType?,
    val fileGroup: FileGroup?,
    val fileName: String?,
    val fileType: String?,
    val url: String?,
    val thumbnailURL: String?,
    val masterResourceId: String?,
    val showPreview: Boolean?,
    val name_: String?,
    val compositeType: CompositeType?,
    val childrenIds: List<String>?,
    val masterResourceId_: String?
) {
    /**
     * Overrides the data-class toString to print one field per line. Each line's leading
     * whitespace up to "|" is removed by trimMargin, so the output starts at "Messages [" with
     * two-space indented fields. A new constructor field is not listed here unless added by hand,
     * though equals, hashCode and copy still pick it up.
     */
    override fun toString(): String = """
  |Messages [
  |  rowId: $rowId
  |  message: $message
  |  messageId: $messageId
  |  timestamp: $timestamp
  |  senderId: $senderId
  |  chatRoomId: $chatRoomId
  |  seen: $seen
  |  resourceId: $resourceId
  |  quotedMessageId: $quotedMessageId
  |  senderUrl: $senderUrl
  |  internal_: $internal_
  |  hidden: $hidden
  |  rowId_: $rowId_
  |  id: $id
  |  name: $name
  |  parentId: $parentId
  |  profilePictureResourceId: $profilePictureResourceId
  |  position: $position
  |  company: $company
  |  resourceId_: $resourceId_
  |  parentCompositeResourceId: $parentCompositeResourceId
  |  offlineAvailabel: $offlineAvailabel
  |  ordinal: $ordinal
  |  type: $type
  |  fileGroup: $fileGroup
  |  fileName: $fileName
  |  fileType: $fileType
  |  url: $url
  |  thumbnailURL: $thumbnailURL
  |  masterResourceId: $masterResourceId
  |  showPreview: $showPreview
  |  name_: $name_
  |  compositeType: $compositeType
  |  childrenIds: $childrenIds
  |  masterResourceId_: $masterResourceId_
  |]
  """.trimMargin()
}
