/*
 * Holds one row of the shared block record: ordinal position, id, optional title, block type and
 * owning container id, with a readable multi-line toString.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.squareup.sqldelight.ColumnAdapter

public data class BlockMasterTable(
  public val rowId: Long,
  public val ordinal: Long,
  public val id: String,
  public val title: String?,
  public val type: BlockType,
  public val containerId: String
) {
  override fun toString(): String = """
  |BlockMasterTable [
  |  rowId: $rowId
  |  ordinal: $ordinal
  |  id: $id
  |  title: $title
  |  type: $type
  |  containerId: $containerId
  |]
  """.trimMargin()

  /**
   * Holds the ColumnAdapter that turns BlockType into its String column form and back.
   */
  public class Adapter(
    public val typeAdapter: ColumnAdapter<BlockType, String>
  )
}
