/*
 * Binds one message id, captured when the binder is constructed, as parameter 1 of a prepared
 * statement.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SetMessageUnseenStatementBinder(private val messageId: Long) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, messageId)
    }
}
