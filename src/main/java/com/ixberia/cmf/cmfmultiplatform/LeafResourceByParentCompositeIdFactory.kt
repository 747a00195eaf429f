/*
 * Turns sixteen column values, already decoded to their Kotlin types, into one Resources value
 * with no checks or conversion. Because it is an object implementing Function16, it can be passed
 * wherever a sixteen-argument mapper is expected.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.Resources
import kotlin.Function16

/**
 * Maps one row of the leaf-by-parent-composite query into a Resources value. The sixteen
 * parameters must stay in the same order as the Resources constructor, since any reordering of
 * same-typed String? fields would still compile but silently swap values.
 */
internal object LeafResourceByParentCompositeIdFactory : Function16<String, String?, Boolean, Long, ResourceType, FileGroup?, String?, String?, String?, String?, String?, Boolean?, String?, CompositeType?, List<String>?, String?, Resources> {
  /**
   * Each parameter's nullability passes straight through. A null file_group or composite_type
   * stays null in the result, while resourceId, is_leaf_resource, content_revision and type must
   * be non-null.
   */
  override fun invoke(
    resourceId: String,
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
    version: String?,
  ): Resources = Resources(
    resourceId,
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
