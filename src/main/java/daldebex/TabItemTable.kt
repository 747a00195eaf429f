/*
 * Holds one tab entry row, tied to a parent through parentId; TabItemTableQueries reads, inserts
 * and deletes these rows.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.ColumnAdapter

public data class TabItemTable(
  public val name: String,
  public val ordinal: Long,
  public val containerType: ContainerType,
  public val parentId: String,
  public val icon: Icon?,
  public val uuid: String
) {
  public override fun toString(): String = """
  |TabItemTable [
  |  name: $name
  |  ordinal: $ordinal
  |  containerType: $containerType
  |  parentId: $parentId
  |  icon: $icon
  |  uuid: $uuid
  |]
  """.trimMargin()

  /**
   * Converts containerType and icon to String columns; a null icon never reaches iconAdapter,
   * whose type takes only non-null Icon.
   */
  public class Adapter(
    public val containerTypeAdapter: ColumnAdapter<ContainerType, String>,
    public val iconAdapter: ColumnAdapter<Icon, String>
  )
}
