/*
 * Declares the SQLDelight queries over parameter-info rows, all selected and deleted through one
 * request-info reference string. Reads either hand every column to a caller's mapper or yield
 * ParameterInfoTable rows. As a Transacter, it lets callers group inserts and deletes in one
 * transaction.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Parameters of request infos, found by their httpRequestInfoReference ("<rowId>:header" or
 * "<rowId>:body").
 */
public interface ParamterInfoTableQueries : Transacter {
  /**
   * The mapper gets each matching row's columns in order, with parameterType already converted to
   * the enum.
   */
  public fun <T : Any> selectParameterInfoByHttpRequestInfoReference(
    httpRequestInfoReference: String,
    mapper: (
      rowId: Long,
      key: String,
      parameterType: ParameterType,
      required: Boolean,
      value: String?,
      httpRequestInfoReference: String
    ) -> T
  ): Query<T>

  public fun selectParameterInfoByHttpRequestInfoReference(httpRequestInfoReference: String):
      Query<ParameterInfoTable>

  public fun insertParameterInfo(parameterInfoTable: ParameterInfoTable)

  /**
   * Removes every parameter of one reference.
   */
  public fun deleteParameterInfoByHttpRequestInfoReference(httpRequestInfoReference: String)

  public fun deleteAllParamterInfos()
}
