/*
 * Builds a Resources object from sixteen already-decoded column values, passing each argument on
 * unchanged and in the same position.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.Resources

/**
 * Its function type has the same sixteen parameter types, in the same order, as the mapper
 * parameter of the cursor mappers, so it can be handed to them.
 */
internal object AllOfflineAvailableLeafResourcesFactory : (
  String,
  String?,
  Boolean,
  Long,
  ResourceType,
  FileGroup?,
  String?,
  String?,
  String?,
  String?,
  String?,
  Boolean?,
  String?,
  CompositeType?,
  List<String>?,
  String?
) -> Resources {
  /**
   * Arguments reach the constructor by position, so swapping two String? values here would still
   * compile but fill the wrong fields.
   */
  override fun invoke(
    resourceId: String,
    label: String?,
    isOfflineAvailable: Boolean,
    version: Long,
    type: ResourceType,
    fileGroup: FileGroup?,
    description: String?,
    fileName: String?,
    filePath: String?,
    checksum: String?,
    url: String?,
    isPinned: Boolean?,
    parentId: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    note: String?
  ): Resources = Resources(
    resourceId,
    label,
    isOfflineAvailable,
    version,
    type,
    fileGroup,
    description,
    fileName,
    filePath,
    checksum,
    url,
    isPinned,
    parentId,
    compositeType,
    childrenIds,
    note
  )
}
