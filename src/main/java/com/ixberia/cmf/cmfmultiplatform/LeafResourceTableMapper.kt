/*
 * Builds a LeafResourceTable from eight already-decoded column values, passing each argument
 * through unchanged in the same order.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.FileGroup
import daldebex.LeafResourceTable
import kotlin.Function8

private object LeafResourceTableMapper : Function8<FileGroup?, String?, String?, String, String?, String,
    Boolean, String?, LeafResourceTable> {
  /**
   * Its parameter types and order match the eight-argument mapper shape that
   * LeafResourceTableCursorMapper takes, so the two stay aligned only while both keep the same
   * positions.
   */
  override fun invoke(
    file_group: FileGroup?,
    display_name: String?,
    source_identifier: String?,
    url: String,
    metadata: String?,
    masterResourceId_: String,
    is_available: Boolean,
    version: String?
  ): LeafResourceTable = LeafResourceTable(
    file_group,
    display_name,
    source_identifier,
    url,
    metadata,
    masterResourceId_,
    is_available,
    version
  )
}
