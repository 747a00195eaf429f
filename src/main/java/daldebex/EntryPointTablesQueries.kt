/*
 * Declares reads, inserts and deletes for entry points, with transactions from Transacter. Each
 * select comes in two forms: one takes a mapper that gets the six columns in table order and
 * builds any non-null type, the other yields EntryPointTable values directly.
 */
package daldebex

import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface EntryPointTablesQueries : Transacter {
  /**
   * Yields a Query of Long rather than a plain Long.
   */
  fun lastInsertedRowId(): Query<Long>

  fun <T : Any> selectAllEntryPoints(mapper: (
    rowId: Long,
    id: String,
    label: String,
    ordinal: Int,
    moduleType: ModuleType,
    icon: Icon
  ) -> T): Query<T>

  fun selectAllEntryPoints(): Query<EntryPointTable>

  fun <T : Any> selectEntryPointById(id: String, mapper: (
    rowId: Long,
    id: String,
    label: String,
    ordinal: Int,
    moduleType: ModuleType,
    icon: Icon
  ) -> T): Query<T>

  fun selectEntryPointById(id: String): Query<EntryPointTable>

  fun <T : Any> selectEntryPointByOrdinal(ordinal: Int, mapper: (
    rowId: Long,
    id: String,
    label: String,
    ordinal: Int,
    moduleType: ModuleType,
    icon: Icon
  ) -> T): Query<T>

  fun selectEntryPointByOrdinal(ordinal: Int): Query<EntryPointTable>

  /**
   * Takes a whole EntryPointTable, rowId included.
   */
  fun insertEntryPoint(entryPointTable: EntryPointTable)

  fun deleteEntryPointById(id: String)

  fun deleteAllEntryPoints()
}
