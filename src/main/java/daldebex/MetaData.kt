/*
 * Immutable data row produced by the metaData view. rowId, mimeType, type and parentId come from
 * the base row and are never null.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType

/**
 * One row of the metaData view: a base metadata row joined with its optional dimension row, whose
 * columns are null when there is none; rowId_ is the dimension row's own id.
 */
public data class MetaData(
  public val rowId: Long,
  public val mimeType: String,
  public val type: ResourceMetaDataType,
  public val parentId: String,
  public val rowId_: Long?,
  public val width: Int?,
  public val height: Int?,
  public val baseRef: Long?
) {
  /**
   * Prints one field per line after trimMargin removes each leading margin. Null dimension fields
   * print as null.
   */
  public override fun toString(): String = """
  |MetaData [
  |  rowId: $rowId
  |  mimeType: $mimeType
  |  type: $type
  |  parentId: $parentId
  |  rowId_: $rowId_
  |  width: $width
  |  height: $height
  |  baseRef: $baseRef
  |]
  """.trimMargin()
}
