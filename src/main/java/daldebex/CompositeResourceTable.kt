/*
 * One composite-resource row pairs a CompositeType with an optional child-id list and a master
 * resource id.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.squareup.sqldelight.ColumnAdapter

data class CompositeResourceTable(
  val compositeType: CompositeType,
  val childrenIds: List<String>?,
  val masterResourceId: String
) {
  override fun toString(): String = """
  |CompositeResourceTable [
  |  compositeType: $compositeType
  |  childrenIds: $childrenIds
  |  masterResourceId: $masterResourceId
  |]
  """.trimMargin()

  /**
   * Both columns are stored as strings, and these adapters encode and decode the enum and the id
   * list.
   */
  public class Adapter(
    public val compositeTypeAdapter: ColumnAdapter<CompositeType, String>,
    public val childrenIdsAdapter: ColumnAdapter<List<String>, String>
  )
}
