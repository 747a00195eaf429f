/*
 * Binds a CreditCardContainerTable row into seven positional parameters of a prepared statement.
 * String, long and double binds are mixed so that each value keeps its column's SQL type.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.CreditCardContainerTable

internal class CreditCardContainerBinder(
  private val creditCardContainerTable: CreditCardContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, creditCardContainerTable.containerId_7)
    statement.bindString(2, creditCardContainerTable.creditToken)
    // creditTokenValidUnitl and syncTimestamp (position 6) are bound as integers, and creditValue
    // as a real.
    statement.bindLong(3, creditCardContainerTable.creditTokenValidUnitl)
    statement.bindString(4, creditCardContainerTable.creditTokenId)
    statement.bindDouble(5, creditCardContainerTable.creditValue)
    statement.bindLong(6, creditCardContainerTable.syncTimestamp)
    statement.bindString(7, creditCardContainerTable.logoResourceId)
  }
}
