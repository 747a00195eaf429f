/*
 * Binds the first twelve fields of a ChatMessageTable row to parameters 1 through 12 of a prepared
 * statement. The row is captured when the binder is constructed.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.ChatMessageTable

internal class UpdateMessageStatementBinder(private val chatMessageTable: ChatMessageTable) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        // Parameter indexes start at 1 and must follow the order of the placeholders in the
        // statement that receives this binder.
        statement.bindLong(1, chatMessageTable.rowId)
        statement.bindString(2, chatMessageTable.message)
        statement.bindLong(3, chatMessageTable.messageId)
        statement.bindLong(4, chatMessageTable.timestamp)
        statement.bindString(5, chatMessageTable.senderId)
        statement.bindLong(6, chatMessageTable.chatRoomId)
        // Booleans are bound as integers, with true as 1L and false as 0L. Parameters 11 and 12
        // encode internal_ and hidden the same way.
        statement.bindLong(7, if (chatMessageTable.seen) 1L else 0L)
        statement.bindString(8, chatMessageTable.resourceId)
        statement.bindString(9, chatMessageTable.quotedMessageId)
        statement.bindString(10, chatMessageTable.senderUrl)
        statement.bindLong(11, if (chatMessageTable.internal_) 1L else 0L)
        statement.bindLong(12, if (chatMessageTable.hidden) 1L else 0L)
    }
}
