/*
 * Immutable data row of one filter definition. multiSelect and ordinal are plain values, and id is
 * text.
 */
package daldebex

/**
 * Row of the filter-info table; its values point at rowId through filterInfoRef.
 */
public data class FilterInfoTable(
  public val rowId: Long,
  public val name: String,
  public val multiSelect: Boolean,
  public val ordinal: Long,
  public val id: String
) {
  /**
   * Prints one field per line after trimMargin removes each leading margin.
   */
  public override fun toString(): String = """
  |FilterInfoTable [
  |  rowId: $rowId
  |  name: $name
  |  multiSelect: $multiSelect
  |  ordinal: $ordinal
  |  id: $id
  |]
  """.trimMargin()
}
