/*
 * Builds a CompositeResourceTable from its three decoded values, passing them on unchanged in the
 * same order.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import daldebex.CompositeResourceTable

/**
 * Its function type matches the mapper parameter of CompositeResourceTableByIdMapper.
 */
internal object CompositeResourceTableByIdFactory : (
  CompositeType,
  List<String>?,
  String
) -> CompositeResourceTable {
  /**
   * Only childrenIds may be null here.
   */
  override fun invoke(
    compositeType: CompositeType,
    childrenIds: List<String>?,
    masterResourceId_: String
  ): CompositeResourceTable = CompositeResourceTable(
    compositeType,
    childrenIds,
    masterResourceId_
  )
}
