/*
 * Turns the 21 column values of one block row, already read by a cursor mapper, into a Blocks
 * record. Its Function21 type matches the mapper lambda that SelectBlockByIdCursorMapper expects,
 * so it can be passed there to yield Blocks.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.BlockType
import daldebex.Blocks

internal object SelectBlockByIdRowMapper : Function21<Long, Long, String, String?, BlockType, String, Long?, String?, String?, Long?, String?, String?, Boolean?, String?, Long?, String?, List<String>?, Long?, String?, String?, String?, Blocks> {
  /**
   * Hands every argument straight to the Blocks constructor in the order received. Because the
   * call is positional, reordering parameters here or in Blocks shifts values into other fields.
   */
  override fun invoke(
    rowId: Long,
    ordinal: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId_: String,
    rowId_: Long?,
    id_: String?,
    text: String?,
    rowId__: Long?,
    id__: String?,
    description: String?,
    showPreview: Boolean?,
    resourceId: String?,
    rowId___: Long?,
    id___: String?,
    filterInfoIds: List<String>?,
    rowId____: Long?,
    id____: String?,
    description_: String?,
    resourceId_: String?,
  ) = Blocks(rowId, ordinal, id, title, type, containerId_, rowId_, id_, text, rowId__, id__, description, showPreview,
    resourceId, rowId___, id___, filterInfoIds, rowId____, id____, description_, resourceId_)
}
