/*
 * One master container row holds a version, an id, an optional title and subtitle, a ContainerType
 * and an integer result code. It is the row shape selectContainerMasterById returns.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.ColumnAdapter

data class ContainerMasterTable(
  val rowId: Long,
  val contentVersion: Long,
  val id: String,
  val title: String?,
  val subtitle: String?,
  val type: ContainerType,
  val resultCode: Int
) {
  override fun toString(): String = """
  |ContainerMasterTable [
  |  rowId: $rowId
  |  contentVersion: $contentVersion
  |  id: $id
  |  title: $title
  |  subtitle: $subtitle
  |  type: $type
  |  resultCode: $resultCode
  |]
  """.trimMargin()

  /**
   * ContainerType is stored in a string column through this adapter.
   */
  public class Adapter(
    public val typeAdapter: ColumnAdapter<ContainerType, String>
  )
}
