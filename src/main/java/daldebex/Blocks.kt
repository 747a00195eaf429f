/*
 * Carries one result row of the block selects. Its first six fields mirror BlockMasterTable, and
 * the other fifteen, all nullable, hold further columns such as text, description, the preview
 * flag, resource ids and filter ids.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.BlockType

/**
 * The field order matches the mapper parameters of every select in BlockTablesQueries, position by
 * position.
 */
public data class Blocks(
  public val rowId: Long,
  public val ordinal: Long,
  public val id: String,
  public val title: String?,
  public val type: BlockType,
  public val containerId: String,
  public val rowId_: Long?,
  public val id_: String?,
  public val text: String?,
  public val rowId__: Long?,
  public val id__: String?,
  public val description: String?,
  public val showPreview: Boolean?,
  public val resourceId: String?,
  public val rowId___: Long?,
  public val id___: String?,
  public val filterInfoIds: List<String>?,
  public val rowId____: Long?,
  public val id____: String?,
  public val description_: String?,
  public val resourceId_: String?
) {
  /**
   * trimMargin removes everything up to and including the leading bar on each line, which leaves
   * one field per line inside the brackets.
   */
  override fun toString(): String = """
  |Blocks [
  |  rowId: $rowId
  |  ordinal: $ordinal
  |  id: $id
  |  title: $title
  |  type: $type
  |  containerId: $containerId
  |  rowId_: $rowId_
  |  id_: $id_
  |  text: $text
  |  rowId__: $rowId__
  |  id__: $id__
  |  description: $description
  |  showPreview: $showPreview
  |  resourceId: $resourceId
  |  rowId___: $rowId___
  |  id___: $id___
  |  filterInfoIds: $filterInfoIds
  |  rowId____: $rowId____
  |  id____: $id____
  |  description_: $description_
  |  resourceId_: $resourceId_
  |]
  """.trimMargin()
}
