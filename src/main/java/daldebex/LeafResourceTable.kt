/*
 * Holds one leaf resource row whose fileGroup column is the FileGroup type, with a multi-line
 * toString listing every field.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.squareup.sqldelight.ColumnAdapter

data class LeafResourceTable(
  val fileGroup: FileGroup?,
  val fileName: String?,
  val fileType: String?,
  val url: String,
  val thumbnailURL: String?,
  val masterResourceId: String,
  val showPreview: Boolean,
  val name: String?
) {
  override fun toString(): String = """
  |LeafResourceTable [
  |  fileGroup: $fileGroup
  |  fileName: $fileName
  |  fileType: $fileType
  |  url: $url
  |  thumbnailURL: $thumbnailURL
  |  masterResourceId: $masterResourceId
  |  showPreview: $showPreview
  |  name: $name
  |]
  """.trimMargin()

  /**
   * Carries the ColumnAdapter that converts fileGroup between FileGroup and the String form stored
   * in the column.
   */
  class Adapter(
    val fileGroupAdapter: ColumnAdapter<FileGroup, String>
  )
}
