/*
 * Immutable value of one user row, as the UserTableQueries reads return it; data-class equality
 * covers all seven columns, rowId included, and toString prints one column per line.
 */
package daldebex

/**
 * Row of the user table; id is the app-level key, every other column may be null.
 */
public data class UserTable(
  public val rowId: Long,
  public val id: String,
  public val name: String?,
  public val parentId: String?,
  public val profilePictureResourceId: String?,
  public val position: String?,
  public val company: String?
) {
  public override fun toString(): String = """
  |UserTable [
  |  rowId: $rowId
  |  id: $id
  |  name: $name
  |  parentId: $parentId
  |  profilePictureResourceId: $profilePictureResourceId
  |  position: $position
  |  company: $company
  |]
  """.trimMargin()
}
