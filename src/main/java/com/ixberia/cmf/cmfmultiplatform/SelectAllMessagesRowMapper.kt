/*
 * Builds a Messages object from 35 row values, either through the typed invoke or as a FunctionN
 * for callers holding untyped argument lists. The vararg invoke checks the count, casts each
 * position and delegates to the typed invoke. The typed invoke forwards every value, in order, to
 * the Messages constructor.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.Messages
import kotlin.jvm.functions.FunctionN

internal object SelectAllMessagesRowMapper : FunctionN<Messages> {
  public override val arity: Int = 35

  public override fun invoke(vararg args: Any?): Messages {
    // Any other count, such as 36 values, is rejected with IllegalArgumentException before any
    // cast.
    if (args.size != 35) throw IllegalArgumentException("Expected 35 arguments")
    // Positions 0, 2, 3 and 5 accept any Number, so an Int 3 becomes 3L. The nullable Longs at 12
    // and 22 must already be Long. Wrong types, or a null at a non-null position, throw. The
    // List<String>? cast does not inspect the elements.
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
   * This parameter list matches the mapper type of SelectAllMessagesCursorMapper. Values reach
   * Messages purely by position.
   */
  public fun invoke(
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
    masterResourceId_: String?,
  ): Messages = Messages(rowId, message, messageId, timestamp, senderId, chatRoomId, seen,
      resourceId, quotedMessageId, senderUrl, internal_, hidden, rowId_, id, name, parentId,
      profilePictureResourceId, position, company, resourceId_, parentCompositeResourceId,
      offlineAvailabel, ordinal, type, fileGroup, fileName, fileType, url, thumbnailURL,
      masterResourceId, showPreview, name_, compositeType, childrenIds, masterResourceId_)
}
