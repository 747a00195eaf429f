/*
 * Immutable value of one stored text-block row; toString prints each column on its own line, and a
 * null text as "null".
 */
package daldebex

/**
 * Row of the text-block table, linked to its block by id; text may be null.
 */
public data class TextBlockTable(
  public val rowId: Long,
  public val id: String,
  public val text: String?
) {
  public override fun toString(): String = """
  |TextBlockTable [
  |  rowId: $rowId
  |  id: $id
  |  text: $text
  |]
  """.trimMargin()
}
