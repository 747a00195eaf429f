/*
 * Holds one composite resource block row as an immutable value whose toString prints each field on
 * its own line.
 */
package daldebex

public data class CompositeResourceBlockTable(
  public val rowId: Long,
  public val id: String,
  public val description: String?,
  public val resourceId: String
) {
  public override fun toString(): String = """
  |CompositeResourceBlockTable [
  |  rowId: $rowId
  |  id: $id
  |  description: $description
  |  resourceId: $resourceId
  |]
  """.trimMargin()
}
