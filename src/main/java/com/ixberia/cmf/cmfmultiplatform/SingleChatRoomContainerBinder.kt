/*
 * Binds a SingleChatRoomContainerTable row into a prepared statement: containerId_4 at position 1
 * and chatRoomURL at position 2.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.SingleChatRoomContainerTable

internal class SingleChatRoomContainerBinder(
  private val singleChatRoomContainerTable: SingleChatRoomContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, singleChatRoomContainerTable.containerId_4)
    statement.bindString(2, singleChatRoomContainerTable.chatRoomURL)
  }
}
