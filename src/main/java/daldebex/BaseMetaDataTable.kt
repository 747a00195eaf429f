/*
 * Holds one metadata row: MIME type, metadata type and parentId, none nullable.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType
import com.squareup.sqldelight.ColumnAdapter

data class BaseMetaDataTable(
  val rowId: Long,
  val mimeType: String,
  val type: ResourceMetaDataType,
  val parentId: String
) {
  override fun toString(): String = """
  |BaseMetaDataTable [
  |  rowId: $rowId
  |  mimeType: $mimeType
  |  type: $type
  |  parentId: $parentId
  |]
  """.trimMargin()

  /**
   * Converts the type enum to and from its String column.
   */
  class Adapter(
    val typeAdapter: ColumnAdapter<ResourceMetaDataType, String>
  )
}
