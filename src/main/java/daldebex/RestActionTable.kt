/*
 * Holds one row of the REST action table as a value object; toString prints each column on its own
 * line.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.squareup.sqldelight.ColumnAdapter

public data class RestActionTable(
  public val rowIdRest: Long,
  public val baseRef_4: Long,
  public val confirmationText: String?,
  public val validUntil: String?,
  public val validFrom: String?,
  public val activationType: ActivationType
) {
  public override fun toString(): String = """
  |RestActionTable [
  |  rowIdRest: $rowIdRest
  |  baseRef_4: $baseRef_4
  |  confirmationText: $confirmationText
  |  validUntil: $validUntil
  |  validFrom: $validFrom
  |  activationType: $activationType
  |]
  """.trimMargin()

  /**
   * Converts activationType to and from its String column; the other columns need no adapter.
   */
  public class Adapter(
    public val activationTypeAdapter: ColumnAdapter<ActivationType, String>
  )
}
