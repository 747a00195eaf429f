package daldebex

/**
 * Row of the filter-value table, owned by the filter-info row whose rowId is filterInfoRef.
 */
public data class FilterValueTable(
  public val rowId: Long,
  public val id: String,
  public val color: String?,
  public val ordinal: Long,
  public val displayName: String,
  public val queryParam: String,
  public val filterInfoRef: Long
) {
  public override fun toString(): String = """
  |FilterValueTable [
  |  rowId: $rowId
  |  id: $id
  |  color: $color
  |  ordinal: $ordinal
  |  displayName: $displayName
  |  queryParam: $queryParam
  |  filterInfoRef: $filterInfoRef
  |]
  """.trimMargin()
}
