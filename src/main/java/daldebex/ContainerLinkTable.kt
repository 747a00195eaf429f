/*
 * One container-link row is keyed by rowId and grouped by parentId. It names a referenced
 * container, an optional block and title, and a uuid reference.
 */
package daldebex

data class ContainerLinkTable(
  val rowId: Long,
  val title: String?,
  val referenceContainerId: String,
  val referenceBlockId: String?,
  val uuidReference: String,
  val parentId: String
) {
  override fun toString(): String = """
  |ContainerLinkTable [
  |  rowId: $rowId
  |  title: $title
  |  referenceContainerId: $referenceContainerId
  |  referenceBlockId: $referenceBlockId
  |  uuidReference: $uuidReference
  |  parentId: $parentId
  |]
  """.trimMargin()
}
