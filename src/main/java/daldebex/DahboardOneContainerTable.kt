/*
 * Pairs a numeric row id with a container id and prints both as a bracketed block.
 */
package daldebex

data class DahboardOneContainerTable(
  val rowId_8: Long,
  val containerId_8: String
) {
  override fun toString(): String = """
      |DahboardOneContainerTable [
      |  rowId_8: $rowId_8
      |  containerId_8: $containerId_8
      |]
      """.trimMargin()
}
