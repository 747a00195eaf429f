/*
 * Immutable value of one stored row that holds three non-null URI strings for one container;
 * equality covers all five columns, and toString prints one column per line.
 */
package daldebex

/**
 * Row of the user-profile-container table, keyed by rowId_6 and linked to a container by
 * containerId_6.
 */
public data class UserProfileContainerTable(
  public val rowId_6: Long,
  public val retrieveUri: String,
  public val dataUpdateUri: String,
  public val pictureUpdateUri: String,
  public val containerId_6: String
) {
  public override fun toString(): String = """
  |UserProfileContainerTable [
  |  rowId_6: $rowId_6
  |  retrieveUri: $retrieveUri
  |  dataUpdateUri: $dataUpdateUri
  |  pictureUpdateUri: $pictureUpdateUri
  |  containerId_6: $containerId_6
  |]
  """.trimMargin()
}
