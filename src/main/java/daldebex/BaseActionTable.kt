/*
 * Holds one stored action row whose type, icon and display type are enum values and whose parentId
 * alone may be null.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.Type
import com.squareup.sqldelight.ColumnAdapter

data class BaseActionTable(
  val rowId: Long,
  val name: String,
  val type: Type,
  val parentId: String?,
  val icon: Icon,
  val displayType: DisplayType,
  val uuidReferenece: String
) {
  override fun toString(): String = """
  |BaseActionTable [
  |  rowId: $rowId
  |  name: $name
  |  type: $type
  |  parentId: $parentId
  |  icon: $icon
  |  displayType: $displayType
  |  uuidReferenece: $uuidReferenece
  |]
  """.trimMargin()

  /**
   * Each adapter encodes its enum to a String for storage and decodes it back when rows are read.
   */
  class Adapter(
    val typeAdapter: ColumnAdapter<Type, String>,
    val iconAdapter: ColumnAdapter<Icon, String>,
    val displayTypeAdapter: ColumnAdapter<DisplayType, String>
  )
}
