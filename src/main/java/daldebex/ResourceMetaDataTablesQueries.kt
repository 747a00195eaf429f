/*
 * Declares the SQLDelight queries for resource metadata kept in two tables. A write takes three
 * calls in order on one connection: insertBaseMetaData, then lastInsertedRowId for the new base
 * row's id, then insertDimensionMetaData carrying that id. Reads by parentId return MetaData rows,
 * where rowId_, width, height and baseRef are null when no dimension row exists.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Resource metadata: a base row per leaf resource (parentId) and its optional dimension row,
 * read back joined through the metaData view.
 */
public interface ResourceMetaDataTablesQueries : Transacter {
  /**
   * Read right after insertBaseMetaData, on the same connection, to link the dimension row.
   */
  public fun lastInsertedRowId(): Query<Long>

  public fun <T : Any> selectMetaDataByParentId(parentId: String, mapper: (
    rowId: Long,
    mimeType: String,
    type: ResourceMetaDataType,
    parentId: String,
    rowId_: Long?,
    width: Int?,
    height: Int?,
    baseRef: Long?
  ) -> T): Query<T>

  public fun selectMetaDataByParentId(parentId: String): Query<MetaData>

  public fun insertBaseMetaData(baseMetaDataTable: BaseMetaDataTable)

  public fun insertDimensionMetaData(dimensionMetaDataTable: DimensionMetaDataTable)

  /**
   * The dimension row goes with its base row through the foreign key.
   */
  public fun deleteMetaDataByParentId(parentId: String)

  public fun deleteAllMetaData()
}
