/*
 * Binds a ChatContainerTable row into positions 1 to 4 of a prepared statement: the container id
 * first, then the three URL strings.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.ChatContainerTable

internal class ChatContainerTableBinder(
  private val chatContainerTable: ChatContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // Positions are 1-based and fixed, so reordering these calls would store each URL in a
    // different column.
    statement.bindString(1, chatContainerTable.containerId_3)
    statement.bindString(2, chatContainerTable.chatRoomsURL)
    statement.bindString(3, chatContainerTable.availableChatPartnersUrl)
    statement.bindString(4, chatContainerTable.newOneToOneChatroom)
  }
}
