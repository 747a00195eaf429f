/*
 * Builds a Messages object from 35 row values, either through the typed invoke or through a vararg
 * entry that a FunctionN-based cursor mapper can call. The vararg invoke checks the count, casts
 * each position to its expected type and forwards to the typed invoke. The typed invoke passes
 * everything by position to the Messages constructor.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.Messages
import kotlin.jvm.functions.FunctionN

internal object SelectAllMessagesByChatRoomIdRowMapper : FunctionN<Messages> {
  public override val arity: Int = 35

  public override fun invoke(vararg args: Any?): Messages {
    // A list of any other length, such as 34 values, fails here before any cast runs.
    if (args.size != 35) throw IllegalArgumentException("Expected 35 arguments")
    // Positions 0, 2, 3 and 5 go through Number, so an Int such as 7 becomes 7L. Positions 12 and
    // 22 are cast straight to Long?, so an Int there throws. A null at a non-null position, or a
    // value of another type, also throws. The List<String>? cast does not check the elements.
    return invoke((args[0] as Number).toLong(), args[1] as String, (args[2] as Number).toLong(),
        (args[3] as Number).toLong(), args[4] as
        String, (args[5] as Number).toLong(), args[6] as Boolean, args[7] as String?, args[8] as String?, args[9]
        as String, args[10] as Boolean, args[11] as Boolean, args[12] as Long?, args[13] as
        String?, args[14] as String?, args[15] as String?, args[16] as String?, args[17] as
        String?, args[18] as String?, args[19] as String?, args[20] as String?, args[21] as
        Boolean?, args[22] as Long?, args[23] as ResourceType?, args[24] as FileGroup?, args[25] as
        String?, args[26] as String?, args[27] as String?, args[28] as String?, args[29] as
        String?, args[30] as Boolean?, args[31] as String?, args[32] as CompositeType?, args[33] as
        List<String>?, args[34] as String?)
  }

  /**
   * Arguments are handed over by position, so their order must match the Messages constructor. The
   * parameter names play no part in the mapping.
   */
  public fun invoke(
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
    editedAt: Long?,
    fileUrl: String?,
    fileName: String?,
    thumbnailUrl: String?,
    mimeType: String?,
    fileSize: String?,
    caption: String?,
    location: String?,
    extra: String?,
    pinned: Boolean?,
    duration: Long?,
    resourceType: ResourceType?,
    fileGroup: FileGroup?,
    tag: String?,
    note: String?,
    remark: String?,
    label: String?,
    extraText: String?,
    isLast: Boolean?,
    fileUri: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    successfulUploadFileUrl: String?,
  ): Messages = Messages(id, message, chatRoomId, timestamp, senderId, status, isSent, replyId,
      replyMessage, senderUrl, isDeleted, isEdited, editedAt, fileUrl, fileName, thumbnailUrl,
      mimeType, fileSize, caption, location, extra, pinned, duration, resourceType, fileGroup, tag,
      note, remark, label, extraText, isLast, fileUri, compositeType, childrenIds,
      successfulUploadFileUrl)
}
