/*
 * Reads and writes resource rows through a SqlDriver, and tells watching queries when a write may
 * have changed their results. Each select comes in two forms: a generic one that binds its
 * arguments and turns every cursor row into the caller's type through a mapper, and a wrapper that
 * supplies a mapper building Resources, ResourceTable, LeafResourceTable or
 * CompositeResourceTable. Selects that take an argument are inner Query subclasses that keep that
 * argument and run their SQL again on every execute. Each select has its own listener list field.
 * Every write method runs one statement and then passes notifyQueries a list joined from those
 * fields, which also includes lists owned by chatMessageTableQueries and, for one delete,
 * resourceMetaDataTablesQueries.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.CompositeResourceTable
import daldebex.LeafResourceTable
import daldebex.ResourceTable
import daldebex.ResourceTableQueries
import daldebex.Resources

/**
 * Extends TransacterImpl so the write methods can call notifyQueries. database gives access to the
 * column adapters and to sibling query objects whose listener lists are notified. driver runs both
 * the read and the write statements.
 */
@Suppress("ClassName", "UNCHECKED_CAST", "RedundantVisibilityModifier")
internal class ResourceTableQueriesImpl(
  internal val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ResourceTableQueries {
  /**
   * Each list below holds the live Query objects of one select: a Query adds itself when it gets
   * its first listener and removes itself after its last, so notifyQueries reaches only watched
   * queries. The copy-on-write list lets that happen while a notification iterates a snapshot of
   * it. This list appears in no notifyQueries call in this class.
   */
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listed by all six write methods here, so any insert or delete notifies selectResourceById
   * watchers.
   */
  internal val selectResourceById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listed by all six write methods, like the selectResourceById list.
   */
  internal val selectAllLeafResources: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listed by all six write methods, so toggling offlineAvailabel through insertResource reaches
   * these watchers.
   */
  internal val selectAllOfflineAvailableLeafResources: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listed by all six write methods.
   */
  internal val selectLeafResourceById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listed by all six write methods.
   */
  internal val selectLeafResourceByParentCompositeId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listed by all six write methods.
   */
  internal val selectCompositeResourceById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Notified only by insertResource and deleteResourceById, the two writes that touch
   * resourceTable directly.
   */
  internal val selectResourceTableById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Notified only by insertLeafResource, deleteLeafResourceById and deleteResourceById.
   */
  internal val selectLeafResourceTableById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Notified only by insertCompositeResource, deleteCompositResourceById and deleteResourceById.
   */
  internal val selectCompositeResourceTableById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Returns SQLite's last_insert_rowid(), the rowid of the most recent successful insert on the
   * connection the driver uses; a REPLACE INTO that inserts counts. The function never yields NULL
   * (it gives 0 before any insert), which is what the !! relies on. With no argument, a plain
   * Query over the shared list is enough.
   */
  public override fun lastInsertedRowId(): Query<Long> = Query(584729614, lastInsertedRowId,
      driver, "ResourceTable.sq", "lastInsertedRowId", """SELECT last_insert_rowid()""",
      { cursor ->
    cursor.getLong(0)!!
  })

  /**
   * Hands the sixteen decoded values to the Resources constructor by position, so the constructor
   * receives them in cursor column order 0 to 15, whatever the lambda parameters are named.
   * Reordering either the mapper's parameters or the constructor's changes which field gets which
   * column.
   */
  public override fun selectResourceById(resourceId: String): Query<Resources> =
      selectResourceById<Resources>(resourceId) { resourceId_, parentCompositeResourceId,
      offlineAvailabel, ordinal, type, fileGroup, fileName, name, thumbnailURL, url, fileType,
      showPreview, masterResourceId, compositeType, childrenIds, masterResourceId_ ->
    Resources(
      resourceId_,
      parentCompositeResourceId,
      offlineAvailabel,
      ordinal,
      type,
      fileGroup,
      fileName,
      name,
      thumbnailURL,
      url,
      fileType,
      showPreview,
      masterResourceId,
      compositeType,
      childrenIds,
      masterResourceId_
    )
  }

  /**
   * Finds rows of resources whose resourceId equals the argument. The row mapping shown here
   * recurs in every select over resources: columns 0, 2, 3 and 4 must be non-null or !! throws
   * NullPointerException while results are read; column 2 is true only when it holds exactly 1, so
   * 0 or 2 give false; column 11 keeps NULL as null and otherwise uses the same test; columns 5,
   * 13 and 14 are decoded by the leaf and composite adapters only when non-null.
   */
  public override fun <T : Any> selectResourceById(resourceId: String, mapper: (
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
  ) -> T): Query<T> = SelectResourceByIdQuery(resourceId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)?.let { database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13)?.let { database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it) },
      cursor.getString(14)?.let { database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
      cursor.getString(15)
    )
  }

  /**
   * Maps every leaf row into Resources by position, as the selectResourceById wrapper does.
   */
  public override fun selectAllLeafResources(): Query<Resources> =
      selectAllLeafResources<Resources> { resourceId, parentCompositeResourceId, offlineAvailabel,
      ordinal, type, fileGroup, fileName, name, thumbnailURL, url, fileType, showPreview,
      masterResourceId, compositeType, childrenIds, masterResourceId_ ->
    Resources(
      resourceId!!,
      parentCompositeResourceId,
      offlineAvailabel,
      ordinal,
      type,
      fileGroup,
      fileName,
      name,
      thumbnailURL,
      url,
      fileType,
      showPreview,
      masterResourceId,
      compositeType,
      childrenIds,
      masterResourceId_
    )
  }

  /**
   * Takes no argument, so it is a plain Query over the selectAllLeafResources list with fixed SQL.
   * Only rows whose type text is DTOLeafResource come back, and DISTINCT drops rows that are equal
   * in every column. The row mapping is the one described for selectResourceById.
   */
  public override fun <T : Any> selectAllLeafResources(mapper: (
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
  ) -> T): Query<T> = Query(-356218597, selectAllLeafResources, driver, "ResourceTable.sq",
      "selectAllLeafResources", """
  |SELECT DISTINCT *
  |FROM resources
  |WHERE type = "DTOLeafResource"
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)?.let { database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13)?.let { database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it) },
      cursor.getString(14)?.let { database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
      cursor.getString(15)
    )
  })

  /**
   * Maps each offline-available leaf row into Resources by position, as the other wrappers do.
   */
  public override fun selectAllOfflineAvailableLeafResources(): Query<Resources> =
      selectAllOfflineAvailableLeafResources<Resources> { resourceId, parentCompositeResourceId,
      offlineAvailabel, ordinal, type, fileGroup, fileName, name, thumbnailURL, url, fileType,
      showPreview, masterResourceId, compositeType, childrenIds, masterResourceId_ ->
    Resources(
      resourceId!!,
      parentCompositeResourceId,
      offlineAvailabel,
      ordinal,
      type,
      fileGroup,
      fileName,
      name,
      thumbnailURL,
      url,
      fileType,
      showPreview,
      masterResourceId,
      compositeType,
      childrenIds,
      masterResourceId_
    )
  }

  /**
   * The filter offlineAvailabel = 1 matches rows that insertResource wrote for true, since it
   * binds 1L for true and 0L for false. A resource stored with false is left out here even though
   * it still appears in selectAllLeafResources.
   */
  public override fun <T : Any> selectAllOfflineAvailableLeafResources(mapper: (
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
  ) -> T): Query<T> = Query(-1920748907, selectAllOfflineAvailableLeafResources, driver,
      "ResourceTable.sq", "selectAllOfflineAvailableLeafResources", """
  |SELECT DISTINCT *
  |FROM resources
  |WHERE offlineAvailabel = 1 AND type = "DTOLeafResource"
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)?.let { database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13)?.let { database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it) },
      cursor.getString(14)?.let { database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
      cursor.getString(15)
    )
  })

  /**
   * Maps the matching leaf row into Resources by position, as the selectResourceById wrapper does.
   */
  public override fun selectLeafResourceById(resourceId: String): Query<Resources> =
      selectLeafResourceById<Resources>(resourceId) { resourceId_, parentCompositeResourceId,
      offlineAvailabel, ordinal, type, fileGroup, fileName, name, thumbnailURL, url, fileType,
      showPreview, masterResourceId, compositeType, childrenIds, masterResourceId_ ->
    Resources(
      resourceId_!!,
      parentCompositeResourceId,
      offlineAvailabel,
      ordinal,
      type,
      fileGroup,
      fileName,
      name,
      thumbnailURL,
      url,
      fileType,
      showPreview,
      masterResourceId,
      compositeType,
      childrenIds,
      masterResourceId_
    )
  }

  /**
   * Like selectResourceById but SelectLeafResourceByIdQuery also requires type DTOLeafResource, so
   * an id belonging to a composite resource yields no rows rather than an error.
   */
  public override fun <T : Any> selectLeafResourceById(resourceId: String, mapper: (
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
  ) -> T): Query<T> = SelectLeafResourceByIdQuery(resourceId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)?.let { database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13)?.let { database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it) },
      cursor.getString(14)?.let { database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
      cursor.getString(15)
    )
  }

  /**
   * Maps each child leaf row into Resources by position; the argument may be null, which selects
   * leaves without a parent.
   */
  public override fun selectLeafResourceByParentCompositeId(parentCompositeResourceId: String?):
      Query<Resources> = selectLeafResourceByParentCompositeId<Resources>(parentCompositeResourceId)
      { resourceId, parentCompositeResourceId_, offlineAvailabel, ordinal, type, fileGroup,
      fileName, name, thumbnailURL, url, fileType, showPreview, masterResourceId, compositeType,
      childrenIds, masterResourceId_ ->
    Resources(
      resourceId!!,
      parentCompositeResourceId_,
      offlineAvailabel,
      ordinal,
      type,
      fileGroup,
      fileName,
      name,
      thumbnailURL,
      url,
      fileType,
      showPreview,
      masterResourceId,
      compositeType,
      childrenIds,
      masterResourceId_
    )
  }

  /**
   * A null parentCompositeResourceId is allowed and selects leaf rows whose parent column is NULL;
   * the query class switches its SQL between IS and = for that. Each returned row goes through the
   * same column mapping as selectResourceById.
   */
  public override fun <T : Any> selectLeafResourceByParentCompositeId(parentCompositeResourceId:
      String?, mapper: (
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
  ) -> T): Query<T> = SelectLeafResourceByParentCompositeIdQuery(parentCompositeResourceId) {
      cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)?.let { database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13)?.let { database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it) },
      cursor.getString(14)?.let { database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
      cursor.getString(15)
    )
  }

  /**
   * Maps the matching composite row into Resources by position, as the other wrappers do.
   */
  public override fun selectCompositeResourceById(resourceId: String): Query<Resources> =
      selectCompositeResourceById<Resources>(resourceId) { resourceId_, parentCompositeResourceId,
      offlineAvailabel, ordinal, type, fileGroup, fileName, name, thumbnailURL, url, fileType,
      showPreview, masterResourceId, compositeType, childrenIds, masterResourceId_ ->
    Resources(
      resourceId_!!,
      parentCompositeResourceId,
      offlineAvailabel,
      ordinal,
      type,
      fileGroup,
      fileName,
      name,
      thumbnailURL,
      url,
      fileType,
      showPreview,
      masterResourceId,
      compositeType,
      childrenIds,
      masterResourceId_
    )
  }

  /**
   * Like selectResourceById but SelectCompositeResourceByIdQuery also requires type
   * DTOCompositeResource, so a leaf id yields no rows. Composite rows still pass through the full
   * sixteen-column mapping, with leaf columns 5 to 12 typically null.
   */
  public override fun <T : Any> selectCompositeResourceById(resourceId: String, mapper: (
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
  ) -> T): Query<T> = SelectCompositeResourceByIdQuery(resourceId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)?.let { database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13)?.let { database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it) },
      cursor.getString(14)?.let { database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
      cursor.getString(15)
    )
  }

  /**
   * Builds ResourceTable from the five base columns, passed in the order the mapper receives them.
   */
  public override fun selectResourceTableById(resourceId: String): Query<ResourceTable> =
      selectResourceTableById<ResourceTable>(resourceId) { resourceId_, parentCompositeResourceId,
      offlineAvailabel, ordinal, type ->
    ResourceTable(
      resourceId_,
      parentCompositeResourceId,
      offlineAvailabel,
      ordinal,
      type
    )
  }

  /**
   * Reads resourceTable directly, so only five columns are mapped: 0, 2, 3 and 4 must be non-null,
   * column 2 becomes true only for the value 1, and column 4 is decoded by the resource type
   * adapter.
   */
  public override fun <T : Any> selectResourceTableById(resourceId: String, mapper: (
    resourceId: String,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean,
    ordinal: Long,
    type: ResourceType
  ) -> T): Query<T> = SelectResourceTableByIdQuery(resourceId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!)
    )
  }

  /**
   * The columns pass through in table order.
   */
  public override fun selectLeafResourceTableById(masterResourceId: String): Query<LeafResourceTable>
      = selectLeafResourceTableById<LeafResourceTable>(masterResourceId) { fileGroup, fileName,
      fileType, url, thumbnailURL, masterResourceId_, showPreview, name ->
    LeafResourceTable(
      fileGroup,
      fileName,
      fileType,
      url,
      thumbnailURL,
      masterResourceId_,
      showPreview,
      name
    )
  }

  /**
   * url, masterResourceId and showPreview are NOT NULL in leafResourceTable; the rest may be NULL.
   */
  public override fun <T : Any> selectLeafResourceTableById(masterResourceId: String, mapper: (
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String,
    thumbnailURL: String?,
    masterResourceId: String,
    showPreview: Boolean,
    name: String?
  ) -> T): Query<T> = SelectLeafResourceTableByIdQuery(masterResourceId) { cursor ->
    mapper(
      cursor.getString(0)?.let { database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!! == 1L,
      cursor.getString(7)
    )
  }

  /**
   * The three composite columns pass through in table order.
   */
  public override fun selectCompositeResourceTableById(masterResourceId: String):
      Query<CompositeResourceTable> =
      selectCompositeResourceTableById<CompositeResourceTable>(masterResourceId) { compositeType,
      childrenIds, masterResourceId_ ->
    CompositeResourceTable(
      compositeType,
      childrenIds,
      masterResourceId_
    )
  }

  /**
   * Column 0 must be non-null because compositeTypeAdapter.decode is called on it unconditionally;
   * column 1 may be NULL and is decoded into a list only when present; column 2 must be non-null
   * or !! throws while results are read.
   */
  public override fun <T : Any> selectCompositeResourceTableById(masterResourceId: String, mapper: (
    compositeType: CompositeType,
    childrenIds: List<String>?,
    masterResourceId: String
  ) -> T): Query<T> = SelectCompositeResourceTableByIdQuery(masterResourceId) { cursor ->
    mapper(
      database.compositeResourceTableAdapter.compositeTypeAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)?.let { database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
      cursor.getString(2)!!
    )
  }

  /**
   * Stores one resourceTable row from the given ResourceTable and then notifies the queries that
   * read that table or the resources it feeds.
   */
  public override fun insertResource(resourceTable: ResourceTable): Unit {
    // REPLACE INTO inserts, or, when the new row collides on a UNIQUE or PRIMARY KEY constraint,
    // deletes the old row first and inserts the new one, so writing the same key twice leaves only
    // the second set of values. The 5 passed to execute is the number of bound parameters.
    driver.execute(369010336, """
        |REPLACE INTO
        |    resourceTable(type, ordinal, resourceId, offlineAvailabel, parentCompositeResourceId)
        |    VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          // typeAdapter.encode turns the enum into the text stored in the type column; the selects
          // reverse it with typeAdapter.decode, and the string filters in the SQL depend on that
          // text.
          bindString(1, database.resourceTableAdapter.typeAdapter.encode(resourceTable.type))
          bindLong(2, resourceTable.ordinal)
          bindString(3, resourceTable.resourceId)
          // true is stored as 1 and false as 0; readers compare with 1L, and
          // selectAllOfflineAvailableLeafResources filters on = 1.
          bindLong(4, if (resourceTable.offlineAvailabel) 1L else 0L)
          // A null parentCompositeResourceId binds SQL NULL, which
          // selectLeafResourceByParentCompositeId(null) finds through its IS comparison.
          bindString(5, resourceTable.parentCompositeResourceId)
        }
    // Notifies selects on resources and resourceTable plus the chatMessageTableQueries lists named
    // here, so their listeners learn their results may have changed. The same identifier is given
    // to execute and to notifyQueries, and the list is built only when notifyQueries evaluates the
    // lambda.
    notifyQueries(369010336, {database.resourceTableQueries.selectResourceById +
        database.resourceTableQueries.selectAllOfflineAvailableLeafResources +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.resourceTableQueries.selectLeafResourceById +
        database.resourceTableQueries.selectResourceTableById +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.resourceTableQueries.selectAllLeafResources +
        database.resourceTableQueries.selectCompositeResourceById +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.resourceTableQueries.selectLeafResourceByParentCompositeId})
  }

  /**
   * Stores one leafResourceTable row and then notifies the queries that read it directly or
   * through resources.
   */
  public override fun insertLeafResource(leafResourceTable: LeafResourceTable): Unit {
    // REPLACE INTO behaves as in insertResource: a key collision replaces the old row with these
    // eight values. The 8 is the count of placeholders bound below.
    driver.execute(-1176120546, """
        |REPLACE INTO
        |    leafResourceTable(fileGroup, fileName, fileType, url, masterResourceId, showPreview, thumbnailURL, name)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          // A null fileGroup binds NULL; otherwise the adapter's text is stored, which the reads
          // decode back only when the column is non-null.
          bindString(1, leafResourceTable.fileGroup?.let { database.leafResourceTableAdapter.fileGroupAdapter.encode(it) })
          bindString(2, leafResourceTable.fileName)
          bindString(3, leafResourceTable.fileType)
          bindString(4, leafResourceTable.url)
          bindString(5, leafResourceTable.masterResourceId)
          // showPreview is stored as 1 or 0; selectLeafResourceTableById reads it back as true
          // only for 1.
          bindLong(6, if (leafResourceTable.showPreview) 1L else 0L)
          bindString(7, leafResourceTable.thumbnailURL)
          bindString(8, leafResourceTable.name)
        }
    // Notifies selectLeafResourceTableById and the resources-based selects, but not
    // selectResourceTableById, since resourceTable is not written here; chat message lists are
    // included as in the other writes.
    notifyQueries(-1176120546, {database.resourceTableQueries.selectResourceById +
        database.resourceTableQueries.selectAllOfflineAvailableLeafResources +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.resourceTableQueries.selectLeafResourceById +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.resourceTableQueries.selectAllLeafResources +
        database.resourceTableQueries.selectCompositeResourceById +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.resourceTableQueries.selectLeafResourceTableById +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.resourceTableQueries.selectLeafResourceByParentCompositeId})
  }

  /**
   * Stores one compositeResourceTable row and then notifies queries that read it directly or
   * through resources.
   */
  public override fun insertCompositeResource(compositeResourceTable: CompositeResourceTable):
      Unit {
    // REPLACE INTO with three placeholders; a key collision replaces the existing composite row.
    driver.execute(-1639316125, """
        |REPLACE INTO
        |    compositeResourceTable(childrenIds, compositeType, masterResourceId)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          // A null childrenIds binds NULL; selectCompositeResourceTableById then gives null rather
          // than an empty list.
          bindString(1, compositeResourceTable.childrenIds?.let { database.compositeResourceTableAdapter.childrenIdsAdapter.encode(it) })
          // compositeType is encoded unconditionally, matching the read side, which decodes column
          // 0 with !!.
          bindString(2, database.compositeResourceTableAdapter.compositeTypeAdapter.encode(compositeResourceTable.compositeType))
          bindString(3, compositeResourceTable.masterResourceId)
        }
    // Notifies selectCompositeResourceTableById and the resources-based selects, but not
    // selectResourceTableById or selectLeafResourceTableById.
    notifyQueries(-1639316125, {database.resourceTableQueries.selectResourceById +
        database.resourceTableQueries.selectAllOfflineAvailableLeafResources +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.resourceTableQueries.selectLeafResourceById +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.resourceTableQueries.selectAllLeafResources +
        database.resourceTableQueries.selectCompositeResourceById +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.resourceTableQueries.selectCompositeResourceTableById +
        database.resourceTableQueries.selectLeafResourceByParentCompositeId})
  }

  /**
   * Deletes the resourceTable row or rows with this resourceId; an id with no row deletes nothing
   * and still sends notifications.
   */
  public override fun deleteResourceById(resourceId: String): Unit {
    // The statement touches only resourceTable, binding the single argument at position 1.
    driver.execute(90771076, """
        |DELETE
        |FROM resourceTable
        |WHERE resourceId = ?
        """.trimMargin(), 1) {
          bindString(1, resourceId)
        }
    // This delete notifies the widest set here: all three direct table selects as well as the
    // resources-based and chat message selects.
    notifyQueries(90771076, {database.resourceTableQueries.selectResourceById +
        database.resourceTableQueries.selectAllOfflineAvailableLeafResources +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.resourceTableQueries.selectLeafResourceById +
        database.resourceTableQueries.selectResourceTableById +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.resourceTableQueries.selectAllLeafResources +
        database.resourceTableQueries.selectCompositeResourceById +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.resourceTableQueries.selectLeafResourceTableById +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.resourceTableQueries.selectCompositeResourceTableById +
        database.resourceTableQueries.selectLeafResourceByParentCompositeId})
  }

  /**
   * Deletes leafResourceTable rows keyed by masterResourceId; an unknown id deletes nothing and
   * still sends notifications.
   */
  public override fun deleteLeafResourceById(masterResourceId: String): Unit {
    // The one placeholder is the masterResourceId, the same key selectLeafResourceTableById reads
    // by.
    driver.execute(1179681538, """
        |DELETE
        |FROM leafResourceTable
        |WHERE masterResourceId = ?
        """.trimMargin(), 1) {
          bindString(1, masterResourceId)
        }
    // Besides the leaf and resources-based selects, this list includes
    // resourceMetaDataTablesQueries.selectMetaDataByParentId, the only write here that notifies
    // that query.
    notifyQueries(1179681538, {database.resourceTableQueries.selectResourceById +
        database.resourceTableQueries.selectAllOfflineAvailableLeafResources +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.resourceTableQueries.selectLeafResourceById +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.resourceTableQueries.selectAllLeafResources +
        database.resourceTableQueries.selectCompositeResourceById +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.resourceTableQueries.selectLeafResourceTableById +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.resourceMetaDataTablesQueries.selectMetaDataByParentId +
        database.resourceTableQueries.selectLeafResourceByParentCompositeId})
  }

  /**
   * Deletes compositeResourceTable rows keyed by masterResourceId; an unknown id deletes nothing
   * and still sends notifications.
   */
  public override fun deleteCompositResourceById(masterResourceId: String): Unit {
    // One placeholder, bound below to the masterResourceId argument.
    driver.execute(1103618882, """
        |DELETE
        |FROM compositeResourceTable
        |WHERE masterResourceId = ?
        """.trimMargin(), 1) {
          bindString(1, masterResourceId)
        }
    // Notifies selectCompositeResourceTableById and the resources-based selects, but not the leaf
    // or base table selects.
    notifyQueries(1103618882, {database.resourceTableQueries.selectResourceById +
        database.resourceTableQueries.selectAllOfflineAvailableLeafResources +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.resourceTableQueries.selectLeafResourceById +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.resourceTableQueries.selectAllLeafResources +
        database.resourceTableQueries.selectCompositeResourceById +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.resourceTableQueries.selectCompositeResourceTableById +
        database.resourceTableQueries.selectLeafResourceByParentCompositeId})
  }

  /**
   * Keeps resourceId so each execute, the first read and every rerun after a notification, binds
   * the same value. Passing selectResourceById to the Query constructor is what lets the Query add
   * itself to that list when watched.
   */
  private inner class SelectResourceByIdQuery<out T : Any>(
    public val resourceId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectResourceById, mapper) {
    /**
     * Runs the lookup against resources with one placeholder; DISTINCT removes rows that are
     * identical in every column.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-2081928107, """
    |SELECT DISTINCT *
    |FROM resources
    |WHERE resourceId = ?
    """.trimMargin(), 1) {
      // Binds the stored resourceId at position 1, the only placeholder.
      bindString(1, resourceId)
    }

    /**
     * Gives a readable label, file name plus query name, when the query is printed.
     */
    override fun toString(): String = "ResourceTable.sq:selectResourceById"
  }

  /**
   * Keeps resourceId for repeated executes and registers on the selectLeafResourceById list.
   */
  private inner class SelectLeafResourceByIdQuery<out T : Any>(
    public val resourceId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectLeafResourceById, mapper) {
    /**
     * Both conditions must hold, so a row with a matching id but type DTOCompositeResource is not
     * returned.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-731221933, """
    |SELECT DISTINCT
    |    *
    |FROM
    |    resources
    |WHERE
    |    resourceId = ? AND type = "DTOLeafResource"
    """.trimMargin(), 1) {
      bindString(1, resourceId)
    }

    override fun toString(): String = "ResourceTable.sq:selectLeafResourceById"
  }

  /**
   * Keeps a possibly null parent id; the execute below builds its SQL text from it, so the
   * statement has no fixed identifier and passes null instead.
   */
  private inner class SelectLeafResourceByParentCompositeIdQuery<out T : Any>(
    public val parentCompositeResourceId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectLeafResourceByParentCompositeId, mapper) {
    // "= NULL" never matches in SQL, so a null parent id is compared with IS instead
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT DISTINCT
    |    *
    |FROM
    |    resources
    |WHERE
    |    parentCompositeResourceId ${ if (parentCompositeResourceId == null) "IS" else "=" } ? AND type = "DTOLeafResource"
    """.trimMargin(), 1) {
      // Binds the same value in both forms; for example, null gives parentCompositeResourceId IS
      // NULL, while an id gives parentCompositeResourceId = that id.
      bindString(1, parentCompositeResourceId)
    }

    /**
     * Label used when the query is printed.
     */
    override fun toString(): String = "ResourceTable.sq:selectLeafResourceByParentCompositeId"
  }

  /**
   * Keeps resourceId for repeated executes and registers on the selectCompositeResourceById list.
   */
  private inner class SelectCompositeResourceByIdQuery<out T : Any>(
    public val resourceId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectCompositeResourceById, mapper) {
    /**
     * Requires the type text DTOCompositeResource, the counterpart of the leaf filter in the other
     * resources selects.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-341896846, """
    |SELECT DISTINCT
    |    *
    |FROM
    |    resources
    |WHERE
    |    resourceId = ? AND type = "DTOCompositeResource"
    """.trimMargin(), 1) {
      bindString(1, resourceId)
    }

    override fun toString(): String = "ResourceTable.sq:selectCompositeResourceById"
  }

  /**
   * Keeps resourceId and registers on selectResourceTableById, whose list only insertResource and
   * deleteResourceById notify.
   */
  private inner class SelectResourceTableByIdQuery<out T : Any>(
    public val resourceId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectResourceTableById, mapper) {
    /**
     * Reads resourceTable itself rather than resources, which is why its mapper takes five columns
     * instead of sixteen.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-604479971, """
    |SELECT DISTINCT *
    |FROM resourceTable
    |WHERE resourceId = ?
    """.trimMargin(), 1) {
      bindString(1, resourceId)
    }

    override fun toString(): String = "ResourceTable.sq:selectResourceTableById"
  }

  /**
   * Keeps masterResourceId and registers on the selectLeafResourceTableById list.
   */
  private inner class SelectLeafResourceTableByIdQuery<out T : Any>(
    public val masterResourceId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectLeafResourceTableById, mapper) {
    /**
     * Looks up leafResourceTable by masterResourceId, the same key insertLeafResource writes and
     * deleteLeafResourceById removes by.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-138213153, """
    |SELECT DISTINCT *
    |FROM leafResourceTable
    |WHERE masterResourceId = ?
    """.trimMargin(), 1) {
      bindString(1, masterResourceId)
    }

    override fun toString(): String = "ResourceTable.sq:selectLeafResourceTableById"
  }

  /**
   * Keeps masterResourceId and registers on the selectCompositeResourceTableById list.
   */
  private inner class SelectCompositeResourceTableByIdQuery<out T : Any>(
    public val masterResourceId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectCompositeResourceTableById, mapper) {
    /**
     * Looks up compositeResourceTable by masterResourceId; the three result columns map in the
     * order decoded by selectCompositeResourceTableById.
     */
    override fun execute(): SqlCursor = driver.executeQuery(842089248, """
    |SELECT DISTINCT *
    |FROM compositeResourceTable
    |WHERE masterResourceId = ?
    """.trimMargin(), 1) {
      bindString(1, masterResourceId)
    }

    override fun toString(): String = "ResourceTable.sq:selectCompositeResourceTableById"
  }
}
