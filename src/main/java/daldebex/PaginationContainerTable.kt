/*
 * Immutable data row of one paged container. items is the decoded list of item ids, and it is null
 * when the column is null.
 */
package daldebex

import com.squareup.sqldelight.ColumnAdapter

/**
 * Row of the pagination-container table; the item ids are held in one text column.
 */
public data class PaginationContainerTable(
  public val rowId_16: Long,
  public val items: List<String>?,
  public val containerId_16: String
) {
  /**
   * Prints one field per line after trimMargin removes each leading margin. items prints as a
   * list.
   */
  public override fun toString(): String = """
  |PaginationContainerTable [
  |  rowId_16: $rowId_16
  |  items: $items
  |  containerId_16: $containerId_16
  |]
  """.trimMargin()

  /**
   * Converts the items list to and from a single String column value.
   */
  public class Adapter(
    public val itemsAdapter: ColumnAdapter<List<String>, String>
  )
}
