/*
 * Holds one block container row: a structure version number and container id, keyed by rowId_2.
 */
package daldebex

data class BlockContainerTable(
  val rowId_2: Long,
  val structureVersion: Long,
  val containerId_2: String
) {
  override fun toString(): String = """
  |BlockContainerTable [
  |  rowId_2: $rowId_2
  |  structureVersion: $structureVersion
  |  containerId_2: $containerId_2
  |]
  """.trimMargin()
}
