/*
 * Immutable data class holding one row of chat container data, with a readable multi-line
 * toString.
 */
package daldebex

data class ChatContainerTable (
    val rowId_3: Long, 

    val containerId_3: String, 

    val chatRoomsURL: String,

    val availableChatPartnersUrl: String?,

    val newOneToOneChatroom: String?
) {
    /**
     * trimMargin strips the leading bars, and null fields print as null.
     */
    override fun toString(): String = """
  |ChatContainerTable [
  |  rowId_3: $rowId_3
  |  containerId_3: $containerId_3
  |  chatRoomsURL: $chatRoomsURL
  |  availableChatPartnersUrl: $availableChatPartnersUrl
  |  newOneToOneChatroom: $newOneToOneChatroom
  |]
  """.trimMargin()
}
