/*
 * Holds one row of the scan action table, whose scanTypes list is kept as a single String column.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.ScanTypes
import com.squareup.sqldelight.ColumnAdapter

public data class ScanActionTable(
  public val rowIdScan: Long,
  public val baseRef_6: Long,
  public val scanTypes: List<ScanTypes>,
  public val regex: String?
) {
  public override fun toString(): String = """
  |ScanActionTable [
  |  rowIdScan: $rowIdScan
  |  baseRef_6: $baseRef_6
  |  scanTypes: $scanTypes
  |  regex: $regex
  |]
  """.trimMargin()

  /**
   * Maps the whole scanTypes list to one String and back.
   */
  public class Adapter(
    public val scanTypesAdapter: ColumnAdapter<List<ScanTypes>, String>
  )
}
