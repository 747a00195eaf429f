/*
 * Declares the request-info statements. Each select comes in two forms: one with a mapper to any
 * T, with httpMethod already decoded, and one returning HttpRequestInfoTable rows. The rows are
 * grouped by the parentId of their owner.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Request infos keyed by the parentId of what owns them; their parameters live in
 * parameterInfoTable.
 */
public interface HttpRequestInfoTableQueries : Transacter {
  /**
   * Read right after insertHttpRequestInfoTable, on the same connection.
   */
  public fun lastInsertedRowId(): Query<Long>

  /**
   * Rows whose rowId is at least the given one; 1 gives every row.
   */
  public fun <T : Any> selectAllHttpRequestInfos(rowId: Long, mapper: (
    rowId: Long,
    url: String,
    httpMethod: HttpMethod,
    parentId: String,
    mediaType: String?
  ) -> T): Query<T>

  /**
   * Same rowId lower bound as above, returning HttpRequestInfoTable rows.
   */
  public fun selectAllHttpRequestInfos(rowId: Long): Query<HttpRequestInfoTable>

  /**
   * Gives every request info stored under parentId, each mapped through the caller's mapper.
   */
  public fun <T : Any> selectHttpRequestInfoByParentId(parentId: String, mapper: (
    rowId: Long,
    url: String,
    httpMethod: HttpMethod,
    parentId: String,
    mediaType: String?
  ) -> T): Query<T>

  /**
   * Returns HttpRequestInfoTable rows for that parentId.
   */
  public fun selectHttpRequestInfoByParentId(parentId: String): Query<HttpRequestInfoTable>

  /**
   * Gives only the rowIds for parentId, without mapping any other column.
   */
  public fun selectRowIdByParentId(parentId: String): Query<Long>

  /**
   * A row with rowId 0 is added under a new rowId; a row with a stored rowId replaces that row.
   */
  public fun insertHttpRequestInfoTable(httpRequestInfoTable: HttpRequestInfoTable)

  /**
   * Removes every request info stored under parentId.
   */
  public fun deleteHttpRequestInfoByParentId(parentId: String)

  /**
   * Removes every request info, whatever its parentId.
   */
  public fun deleteAllHttpRequestInfos()
}
