package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.BlockType
import daldebex.Blocks

/**
 * Default mapper that packs the 21 decoded column values into a Blocks row, keeping the same
 * argument order as the cursor reader.
 */
internal object SelectBlockByIdRowMapper : Function21<Long, Long, String, String?, BlockType, String, Long?, String?, String?, Long?, String?, String?, Boolean?, String?, Long?, String?, List<String>?, Long?, String?, String?, String?, Blocks> {
  /**
   * Arguments go to Blocks positionally, so reordering a parameter here or in Blocks silently
   * swaps values of the same type.
   */
  override fun invoke(
    rowId: Long,
    rev: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId_: String,
    order: Long?,
    subtitle: String?,
    text: String?,
    width: Long?,
    link: String?,
    image: String?,
    enabled: Boolean?,
    label: String?,
    collapsingGroup: Long?,
    dateFormat: String?,
    filterInfoIds: List<String>?,
    offerId: Long?,
    offerUrl: String?,
    appUrl: String?,
    branchCode: String?,
  ) = Blocks(rowId, rev, id, title, type, containerId_, order, subtitle, text, width, link, image, enabled,
    label, collapsingGroup, dateFormat, filterInfoIds, offerId, offerUrl, appUrl, branchCode)
}
