/*
 * Binds a FeedbackContainerTable row into a prepared statement: containerId_5 at position 1, then
 * uri and ticketCategoryUri at positions 2 and 3.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.FeedbackContainerTable

internal class FeedbackContainerBinder(
  private val feedbackContainerTable: FeedbackContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, feedbackContainerTable.containerId_5)
    statement.bindString(2, feedbackContainerTable.uri)
    statement.bindString(3, feedbackContainerTable.ticketCategoryUri)
  }
}
