/*
 * Immutable data row of one request parameter. parameterType is held as the enum, and required
 * marks whether the parameter must be given. value may be null.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.squareup.sqldelight.ColumnAdapter

/**
 * Row of the parameter-info table, tied to its request by the httpRequestInfoReference text.
 */
public data class ParameterInfoTable(
  public val rowId: Long,
  public val key: String,
  public val parameterType: ParameterType,
  public val required: Boolean,
  public val value: String?,
  public val httpRequestInfoReference: String
) {
  /**
   * Prints one field per line after trimMargin removes each leading margin. A missing value prints
   * as null.
   */
  public override fun toString(): String = """
  |ParameterInfoTable [
  |  rowId: $rowId
  |  key: $key
  |  parameterType: $parameterType
  |  required: $required
  |  value: $value
  |  httpRequestInfoReference: $httpRequestInfoReference
  |]
  """.trimMargin()

  /**
   * Converts parameterType to and from its String column form.
   */
  public class Adapter(
    public val parameterTypeAdapter: ColumnAdapter<ParameterType, String>
  )
}
