/*
 * Immutable data class holding one chat message row; its twelve fields match, in order and type,
 * the columns handed to the narrow mapper in ChatMessageTableQueries.
 */
package daldebex

data class ChatMessageTable (
    val rowId: Long, 

    val message: String, 

    val messageId: Long, 
    val timestamp: Long, 

    val senderId: String,

    val chatRoomId: Long, 

    val seen: Boolean, 

    val resourceId: String?, 

    val quotedMessageId: String?,

    val senderUrl: String,

    val internal_: Boolean,

    val hidden: Boolean
) {
    /**
     * Prints every field on its own line; trimMargin removes the bar prefixes, and nullable fields
     * print as null.
     */
    override fun toString(): String = """
  |ChatMessageTable [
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
  |]
  """.trimMargin()
}
