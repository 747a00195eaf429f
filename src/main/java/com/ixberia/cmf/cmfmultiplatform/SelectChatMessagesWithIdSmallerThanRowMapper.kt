/*
 * Builds a ChatMessageTable from the 12 values that a Function12 cursor mapper supplies, such as
 * SelectChatMessagesWithIdSmallerThanCursorMapper.
 */
package com.ixberia.cmf.cmfmultiplatform

import daldebex.ChatMessageTable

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
   * Values are passed by position, so this order must match the ChatMessageTable constructor.
   */
  public override fun invoke(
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
  ): ChatMessageTable = ChatMessageTable(rowId, message, messageId, timestamp, senderId, chatRoomId,
      seen, resourceId, quotedMessageId, senderUrl, internal_, hidden)
}
