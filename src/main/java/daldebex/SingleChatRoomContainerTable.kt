/*
 * Holds one single chat room container row, linking a container id to its chat room URL.
 */
package daldebex

public data class SingleChatRoomContainerTable(
  public val rowId_4: Long,
  public val containerId_4: String,
  public val chatRoomURL: String
) {
  public override fun toString(): String = """
  |SingleChatRoomContainerTable [
  |  rowId_4: $rowId_4
  |  containerId_4: $containerId_4
  |  chatRoomURL: $chatRoomURL
  |]
  """.trimMargin()
}
