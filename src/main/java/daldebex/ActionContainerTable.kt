/*
 * Row type pairing a row id with a container id, printed one field per line.
 */
package daldebex

data class ActionContainerTable(
  val rowId_1: Long,
  val containerId_1: String
) {
  override fun toString(): String = """
  |ActionContainerTable [
  |  rowId_1: $rowId_1
  |  containerId_1: $containerId_1
  |]
  """.trimMargin()
}
