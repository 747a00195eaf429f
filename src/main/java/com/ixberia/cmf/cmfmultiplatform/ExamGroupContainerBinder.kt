/*
 * Binds an ExamGroupContainerTable row into five positional parameters. Here the container id is
 * second, not first.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.ExamGroupContainerTable

internal class ExamGroupContainerBinder(
  private val examGroupContainerTable: ExamGroupContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // SqlPreparedStatement offers no Int bind, so counts are widened to Long; for example,
    // maxAttempts 3 binds as 3L.
    statement.bindLong(1, examGroupContainerTable.maxAttempts.toLong())
    statement.bindString(2, examGroupContainerTable.containerId_14)
    statement.bindLong(3, examGroupContainerTable.attemptCount.toLong())
    // percentageNeededToPass is converted to Double for the real-typed bind.
    statement.bindDouble(4, examGroupContainerTable.percentageNeededToPass.toDouble())
    statement.bindLong(5, examGroupContainerTable.timeLimitPerQuestion)
  }
}
