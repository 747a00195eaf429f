/*
 * Declares the filter statements, each select in two forms: one with a mapper that builds any T
 * from the listed columns in order, and one that returns the table row class. Through Transacter,
 * callers can group several writes in one transaction.
 */
package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Filter infos and their values; a value belongs to the info whose rowId it holds in
 * filterInfoRef.
 */
public interface FilterTablesQueries : Transacter {
  /**
   * Read right after insertFilterInfo, on the same connection, to get the new info's rowId.
   */
  public fun lastInsertedRowId(): Query<Long>

  /**
   * The mapper receives the five columns in table order, with multiSelect already read as Boolean.
   */
  public fun <T : Any> selectAllFilterInfos(mapper: (
    rowId: Long,
    name: String,
    multiSelect: Boolean,
    ordinal: Long,
    id: String
  ) -> T): Query<T>

  /**
   * This form returns FilterInfoTable rows built from the same columns.
   */
  public fun selectAllFilterInfos(): Query<FilterInfoTable>

  /**
   * The id argument filters the rows, and the mapper's id parameter is that row's stored id.
   */
  public fun <T : Any> selectFilterInfoById(id: String, mapper: (
    rowId: Long,
    name: String,
    multiSelect: Boolean,
    ordinal: Long,
    id: String
  ) -> T): Query<T>

  public fun selectFilterInfoById(id: String): Query<FilterInfoTable>

  /**
   * The mapper receives the seven value columns. filterInfoRef is the owning info's numeric rowId,
   * not its text id.
   */
  public fun <T : Any> selectAllFilterValues(mapper: (
    rowId: Long,
    id: String,
    color: String?,
    ordinal: Long,
    displayName: String,
    queryParam: String,
    filterInfoRef: Long
  ) -> T): Query<T>

  public fun selectAllFilterValues(): Query<FilterValueTable>

  public fun <T : Any> selectFilterValueById(id: String, mapper: (
    rowId: Long,
    id: String,
    color: String?,
    ordinal: Long,
    displayName: String,
    queryParam: String,
    filterInfoRef: Long
  ) -> T): Query<T>

  public fun selectFilterValueById(id: String): Query<FilterValueTable>

  /**
   * Pass the rowId of an info row to get its values. Its text id won't match here.
   */
  public fun <T : Any> selectFilterValueByFilterInfoRef(filterInfoRef: Long, mapper: (
    rowId: Long,
    id: String,
    color: String?,
    ordinal: Long,
    displayName: String,
    queryParam: String,
    filterInfoRef: Long
  ) -> T): Query<T>

  public fun selectFilterValueByFilterInfoRef(filterInfoRef: Long): Query<FilterValueTable>

  /**
   * The rowId of the new row must then be read through lastInsertedRowId before its values are
   * inserted.
   */
  public fun insertFilterInfo(filterInfoTable: FilterInfoTable)

  /**
   * filterValueTable.filterInfoRef must already hold the owning info's rowId.
   */
  public fun insertFilterValue(filterValueTable: FilterValueTable)

  /**
   * Clears only the info rows. Values are removed by their own call.
   */
  public fun deleteAllFilterInfo()

  public fun deleteAllFilterValue()
}
