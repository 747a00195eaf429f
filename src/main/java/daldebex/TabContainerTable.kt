/*
 * Holds one tab container row, storing which tab is selected as a Long ordinal alongside the
 * container id.
 */
package daldebex

public data class TabContainerTable(
  public val rowId_15: Long,
  public val selectedTabOrdinal: Long,
  public val containerId_15: String
) {
  public override fun toString(): String = """
  |TabContainerTable [
  |  rowId_15: $rowId_15
  |  selectedTabOrdinal: $selectedTabOrdinal
  |  containerId_15: $containerId_15
  |]
  """.trimMargin()
}
