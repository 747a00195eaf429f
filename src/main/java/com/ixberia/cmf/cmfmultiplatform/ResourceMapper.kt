/*
 * Assembles a Resources value from sixteen decoded column values, one argument per constructor
 * parameter in the same order.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.Resources
import kotlin.Function16

private object ResourceMapper : Function16<String, String?, Boolean, Long, ResourceType, FileGroup?, String?,
    String?, String?, String?, String?, Boolean?, String?, CompositeType?, List<String>?, String?, Resources> {
  /**
   * Only resourceId_, is_leaf_resource, content_revision and type are non-null here, matching the
   * columns ResourceCursorMapper reads with `!!`; every other field may be null and is passed on
   * as is. Arguments are positional, so their order must match the sixteen-argument shape of
   * ResourceCursorMapper's mapper.
   */
  override fun invoke(
    resourceId_: String,
    label: String?,
    is_leaf_resource: Boolean,
    content_revision: Long,
    type: ResourceType,
    file_group: FileGroup?,
    display_name: String?,
    resource_location: String?,
    description: String?,
    metadata: String?,
    tags: String?,
    is_available: Boolean?,
    source_identifier: String?,
    composite_type: CompositeType?,
    resource_children: List<String>?,
    version: String?
  ): Resources = Resources(
    resourceId_,
    label,
    is_leaf_resource,
    content_revision,
    type,
    file_group,
    display_name,
    resource_location,
    description,
    metadata,
    tags,
    is_available,
    source_identifier,
    composite_type,
    resource_children,
    version
  )
}
