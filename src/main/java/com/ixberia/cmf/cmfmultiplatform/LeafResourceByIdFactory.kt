/*
 * Builds a Resources object from sixteen decoded column values, handing each one to the
 * constructor unchanged and in the same position.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.Resources

/**
 * Its function type has the sixteen parameter types, in order, that LeafResourceByIdMapper expects
 * for its mapper, so it can serve as that mapper.
 */
internal object LeafResourceByIdFactory : (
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
   * Arguments are positional, so a swapped pair of nullable strings here would compile and land in
   * the wrong fields.
   */
  override fun invoke(
    resourceId_: String,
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
    resourceId_,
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
