/*
 * Holds one row of the joined resource selects, pairing the base resource columns with the leaf
 * and composite columns and printing them field by field. The no-mapper overloads in
 * ResourceTableQueries return it, and their mapper parameters follow the same field order.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType

/**
 * masterResourceId comes from the leaf columns and masterResourceId_ from the composite columns;
 * every field after type can be null.
 */
data class Resources (
  val resourceId: String,
  val parentCompositeResourceId: String?,
  val offlineAvailabel: Boolean,
  val ordinal: Long,
  val type: ResourceType,
  val fileGroup: FileGroup?,
  val fileName: String?,
  val fileType: String?,
  val url: String?,
  val thumbnailURL: String?,
  val masterResourceId: String?,
  val showPreview: Boolean?,
  val name: String?,
  val compositeType: CompositeType?,
  val childrenIds: List<String?>?,
  val masterResourceId_: String?
) {
  override fun toString(): String = """
  |Resources [
  |  resourceId: $resourceId
  |  parentCompositeResourceId: $parentCompositeResourceId
  |  offlineAvailabel: $offlineAvailabel
  |  ordinal: $ordinal
  |  type: $type
  |  fileGroup: $fileGroup
  |  fileName: $fileName
  |  fileType: $fileType
  |  url: $url
  |  thumbnailURL: $thumbnailURL
  |  masterResourceId: $masterResourceId
  |  showPreview: $showPreview
  |  name: $name
  |  compositeType: $compositeType
  |  childrenIds: $childrenIds
  |  masterResourceId_: $masterResourceId_
  |]
  """.trimMargin()
}
