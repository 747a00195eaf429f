/*
 * Holds one signature container row: upper and lower message text plus their container id, all
 * non-null.
 */
package daldebex

public data class SignatureContainerTable(
  public val rowId_9: Long,
  public val upperMessage: String,
  public val lowerMessage: String,
  public val containerId_9: String
) {
  public override fun toString(): String = """
  |SignatureContainerTable [
  |  rowId_9: $rowId_9
  |  upperMessage: $upperMessage
  |  lowerMessage: $lowerMessage
  |  containerId_9: $containerId_9
  |]
  """.trimMargin()
}
