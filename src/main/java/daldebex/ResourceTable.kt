/*
 * Holds one base resource row and prints it field by field; Adapter carries the ColumnAdapter that
 * stores ResourceType as a String column.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.ColumnAdapter

data class ResourceTable (
  val resourceId: String,
  val parentCompositeResourceId: String?,
  val offlineAvailabel: Boolean,
  val ordinal: Long,
  val type: ResourceType
) {
  /**
   * trimMargin strips each line's indentation up to and including the leading pipe, leaving one
   * field per line.
   */
  override fun toString(): String = """
  |ResourceTable [
  |  resourceId: $resourceId
  |  parentCompositeResourceId: $parentCompositeResourceId
  |  offlineAvailabel: $offlineAvailabel
  |  ordinal: $ordinal
  |  type: $type
  |]
  """.trimMargin()

    class Adapter(
      val typeAdapter: ColumnAdapter<ResourceType, String>
    )
}
