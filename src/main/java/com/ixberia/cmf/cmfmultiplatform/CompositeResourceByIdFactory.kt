/*
 * Builds a Resources object from sixteen decoded values, handing each argument to the constructor
 * unchanged and in the same position.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.Resources

/**
 * Its function type has the same parameter types and order as the mapper parameter of
 * CompositeResourceByIdMapper, so it can serve as that mapper.
 */
internal object CompositeResourceByIdFactory : (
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
   * Arguments are positional, so reordering two values of the same type here would still compile
   * but store them in the wrong fields.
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
