/*
 * Declares the typed SQL operations over a base resource table and its leaf and composite detail
 * tables. Most selects come in two forms: one maps rows into a ready data class, and the other
 * hands every column, in select order, to a caller-supplied mapper and wraps its result in a
 * Query. The joined selects return Resources, whose leaf and composite columns are nullable
 * because they come from joined tables. Inheriting Transacter lets callers wrap a base insert and
 * its detail insert in one transaction, so both are written or neither is.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ResourceTableQueries : Transacter {
  /**
   * Query is lazy: rows are read only when the caller executes it, for example with executeAsList,
   * and listeners can re-run it after writes.
   */
  fun selectAllLeafResources(): Query<Resources>

  /**
   * The mapper receives the base columns first, then the leaf columns in the same order as
   * selectLeafResourceTableById, then the composite columns in the same order as
   * selectCompositeResourceTableById. masterResourceId_ is the composite table's masterResourceId,
   * suffixed because the leaf column already holds that name.
   */
  fun <T : Any> selectAllLeafResources(mapper: (
    resourceId: String,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean,
    ordinal: Long,
    type: ResourceType,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

  /**
   * The result may hold many rows or none, so executeAsList fits it better than executeAsOne.
   */
  fun selectLeafResourceByParentCompositeId(parentCompositeResourceId: String?):
      Query<Resources>

  fun <T : Any> selectLeafResourceByParentCompositeId(parentCompositeResourceId: String?,
      mapper: (
    resourceId: String,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean,
    ordinal: Long,
    type: ResourceType,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

  /**
   * Looks up a single id, so executeAsOneOrNull suits callers that expect the id may be absent.
   */
  fun selectLeafResourceById(resourceId: String): Query<Resources>

  fun <T : Any> selectLeafResourceById(resourceId: String, mapper: (
    resourceId: String,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean,
    ordinal: Long,
    type: ResourceType,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

  fun selectAllOfflineAvailableLeafResources(): Query<Resources>

  fun <T : Any> selectAllOfflineAvailableLeafResources(mapper: (
    resourceId: String,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean,
    ordinal: Long,
    type: ResourceType,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

  /**
   * Unlike the joined queries, url, masterResourceId and showPreview are non-null here because
   * only the leaf table is read.
   */
  fun selectLeafResourceTableById(masterResourceId: String):
      Query<LeafResourceTable>

  /**
   * The mapper gets only the eight leaf columns, in the same order as the leaf slice of the joined
   * mappers.
   */
  fun <T : Any> selectLeafResourceTableById(masterResourceId: String, mapper: (
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String,
    thumbnailURL: String?,
    masterResourceId: String,
    showPreview: Boolean,
    name: String?
  ) -> T): Query<T>

  fun selectCompositeResourceById(resourceId: String): Query<Resources>

  fun <T : Any> selectCompositeResourceById(resourceId: String, mapper: (
    resourceId: String,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean,
    ordinal: Long,
    type: ResourceType,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

  fun selectCompositeResourceTableById(masterResourceId: String):
      Query<CompositeResourceTable>

  /**
   * compositeType is non-null here but nullable in the joined mappers, so code moving between the
   * two must handle null.
   */
  fun <T : Any> selectCompositeResourceTableById(masterResourceId: String, mapper: (
    compositeType: CompositeType,
    childrenIds: List<String>?,
    masterResourceId: String
  ) -> T): Query<T>

  fun selectResourceById(resourceId: String): Query<Resources>

  fun <T : Any> selectResourceById(resourceId: String, mapper: (
    resourceId: String,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean,
    ordinal: Long,
    type: ResourceType,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T>

  /**
   * Reads only the five base columns, matching ResourceTable, so no leaf or composite data comes
   * back.
   */
  fun selectResourceTableById(resourceId: String): Query<ResourceTable>

  fun <T : Any> selectResourceTableById(resourceId: String, mapper: (
    resourceId: String,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean,
    ordinal: Long,
    type: ResourceType
  ) -> T): Query<T>

  /**
   * Each insert writes one table; pair insertResource with insertLeafResource or
   * insertCompositeResource inside transaction {} to keep base and detail rows consistent.
   */
  fun insertResource(resourceTable: ResourceTable)

  fun insertLeafResource(leafResourceTable: LeafResourceTable)

  fun insertCompositeResource(compositeResourceTable: CompositeResourceTable)

  /**
   * Leaf and composite rows are addressed by masterResourceId, base rows by resourceId.
   */
  fun deleteLeafResourceById(masterResourceId: String)

  fun deleteCompositResourceById(masterResourceId: String)

  fun deleteResourceById(resourceId: String)

  /**
   * The id is wrapped in a Query, so it is read only when executed; run it right after the insert
   * it should describe.
   */
  fun lastInsertedRowId(): Query<Long>
}
