/*
 * Holds one row with optional width and height plus a required baseRef, printed one field per
 * line.
 */
package daldebex

data class DimensionMetaDataTable(
  val rowId: Long,
  val width: Int?,
  val height: Int?,
  val baseRef: Long
) {
  override fun toString(): String = """
      |DimensionMetaDataTable [
      |  rowId: $rowId
      |  width: $width
      |  height: $height
      |  baseRef: $baseRef
      |]
      """.trimMargin()
}
