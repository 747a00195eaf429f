/*
 * Holds two long columns, rowIdContainer and baseRef_5, and prints them as an indented block.
 */
package daldebex

data class ContainerActionTable(
  val rowIdContainer: Long,
  val baseRef_5: Long
) {
  override fun toString(): String = """
  |ContainerActionTable [
  |  rowIdContainer: $rowIdContainer
  |  baseRef_5: $baseRef_5
  |]
  """.trimMargin()
}
