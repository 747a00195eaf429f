/*
 * Binds a SignatureContainerTable row into a prepared statement: upperMessage and lowerMessage
 * first, then the container id.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.SignatureContainerTable

internal class SignatureContainerBinder(
  private val signatureContainerTable: SignatureContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, signatureContainerTable.upperMessage)
    statement.bindString(2, signatureContainerTable.lowerMessage)
    // The container id comes last here, at position 3, unlike binders that bind the id first.
    statement.bindString(3, signatureContainerTable.containerId_9)
  }
}
