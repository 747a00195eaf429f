/*
 * Carries one menu container row with an optional list of filter info ids, an optional search
 * filter id and a required container id.
 */
package daldebex

import com.squareup.sqldelight.ColumnAdapter

public data class MenuContainerTable(
  public val rowId_10: Long,
  public val filterInfoIds: List<String>?,
  public val searchFilterInfoId: String?,
  public val containerId_10: String,
) {
  override fun toString(): String = """
  |MenuContainerTable [
  |  rowId_10: $rowId_10
  |  filterInfoIds: $filterInfoIds
  |  searchFilterInfoId: $searchFilterInfoId
  |  containerId_10: $containerId_10
  |]
  """.trimMargin()

  /**
   * Only filterInfoIds needs an adapter, since it maps a List to a String column; the other
   * columns are plain types.
   */
  public class Adapter(
    public val filterInfoIdsAdapter: ColumnAdapter<List<String>, String>,
  )
}
