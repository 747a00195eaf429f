/*
 * Builds a ResourceTable from the five values ResourceTableCursorMapper reads, passing them
 * through unchanged in the same order; only label may be null.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.ResourceTable
import kotlin.Function5

private object ResourceTableMapper : Function5<String, String?, Boolean, Long, ResourceType, ResourceTable> {
  override fun invoke(
    resourceId_: String,
    label: String?,
    is_leaf_resource: Boolean,
    content_revision: Long,
    type: ResourceType
  ): ResourceTable = ResourceTable(
    resourceId_,
    label,
    is_leaf_resource,
    content_revision,
    type
  )
}
