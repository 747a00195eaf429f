/*
 * Reads one row of the entry-point select from a SqlCursor and passes its six values to the
 * caller's mapper to build T. The moduleType and icon columns are decoded with the adapters of the
 * database that queries holds.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.squareup.sqldelight.db.SqlCursor

/**
 * Suppress has source retention only, so removing it changes no runtime behavior.
 */
@Suppress("FunctionName")
internal class SelectEntryPointByOrdinalCursorMapper<out T : Any>(
    private val mapper: (
        rowId: Long,
        id: String,
        label: String,
        ordinal: Int,
        moduleType: ModuleType,
        icon: Icon
    ) -> T,
    private val queries: EntryPointTablesQueriesImpl
) : (SqlCursor) -> T {
    /**
     * Columns are read by fixed index 0 to 5, so this must match the select's column order; every
     * getter is asserted non-null, and ordinal is stored as Long and narrowed to Int.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)!!.toInt(),
        queries.database.entryPointTableAdapter.moduleTypeAdapter.decode(cursor.getString(4)!!),
        queries.database.entryPointTableAdapter.iconAdapter.decode(cursor.getString(5)!!)
    )
}
