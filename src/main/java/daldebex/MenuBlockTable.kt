/*
 * Carries one menu block row whose optional list of filter info ids is stored in a single text
 * column.
 */
package daldebex

import com.squareup.sqldelight.ColumnAdapter

public data class MenuBlockTable(
  public val rowId: Long,
  public val id: String,
  public val filterInfoIds: List<String>?,
) {
  override fun toString(): String = """
  |MenuBlockTable [
  |  rowId: $rowId
  |  id: $id
  |  filterInfoIds: $filterInfoIds
  |]
  """.trimMargin()

  /**
   * Supplies the conversion between that list and its String column form.
   */
  public class Adapter(
    public val filterInfoIdsAdapter: ColumnAdapter<List<String>, String>,
  )
}
