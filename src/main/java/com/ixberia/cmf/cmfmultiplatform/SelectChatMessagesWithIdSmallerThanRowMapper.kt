package com.ixberia.cmf.cmfmultiplatform

import daldebex.ChatMessageTable

/**
 * Converts the 12 mapped values into a ChatMessageTable row. It is typed as Function12, so the
 * argument count is checked at compile time rather than at runtime.
 */
internal object SelectChatMessagesWithIdSmallerThanRowMapper : Function12<
    Long, 
    String, 
    Long, 
    Long, 
    String, 
    Long, 
    Boolean, 
    String?, 
    String?, 
    String, 
    Boolean, 
    Boolean, 
    ChatMessageTable> {
  /**
   * Parameter order must match both the cursor column order and the ChatMessageTable constructor.
   */
  public override fun invoke(
    id: Long,
    message: String,
    chatRoomId: Long,
    timestamp: Long,
    senderId: String,
    status: Long,
    isSent: Boolean,
    replyId: String?,
    replyMessage: String?,
    senderUrl: String,
    isDeleted: Boolean,
    isEdited: Boolean,
  ): ChatMessageTable = ChatMessageTable(id, message, chatRoomId, timestamp, senderId, status,
      isSent, replyId, replyMessage, senderUrl, isDeleted, isEdited)
}
