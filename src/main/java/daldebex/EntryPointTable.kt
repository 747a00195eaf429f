/*
 * Holds one entry-point row where every column is non-null and moduleType and icon are typed
 * values, and prints it one field per line.
 */
package daldebex

import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.squareup.sqldelight.ColumnAdapter

data class EntryPointTable(
  val rowId: Long,
  val id: String,
  val label: String,
  val ordinal: Int,
  val moduleType: ModuleType,
  val icon: Icon
) {
  override fun toString(): String = """
      |EntryPointTable [
      |  rowId: $rowId
      |  id: $id
      |  label: $label
      |  ordinal: $ordinal
      |  moduleType: $moduleType
      |  icon: $icon
      |]
      """.trimMargin()

  /**
   * Carries the two ColumnAdapters that convert moduleType and icon to and from String columns.
   */
  class Adapter(
    val moduleTypeAdapter: ColumnAdapter<ModuleType, String>,
    val iconAdapter: ColumnAdapter<Icon, String>
  )
}
