/*
 * Declares the container-link queries. They read all links or the links under one parent id,
 * insert a whole ContainerLinkTable row, and delete by parent id or all at once. Each row read
 * comes as a mapper overload and a ContainerLinkTable overload.
 */
package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface ContainerLinkTableQueries : Transacter {
  public fun lastInsertedRowId(): Query<Long>

  /**
   * The mapper's parameters match ContainerLinkTable's constructor in order and type, so
   * ::ContainerLinkTable fits here.
   */
  public fun <T : Any> selectAllContainerLinks(mapper: (
    rowId: Long,
    title: String?,
    referenceContainerId: String,
    referenceBlockId: String?,
    uuidReference: String,
    parentId: String
  ) -> T): Query<T>

  public fun selectAllContainerLinks(): Query<ContainerLinkTable>

  public fun <T : Any> selectContainerLinkByParentId(parentId: String, mapper: (
    rowId: Long,
    title: String?,
    referenceContainerId: String,
    referenceBlockId: String?,
    uuidReference: String,
    parentId: String
  ) -> T): Query<T>

  public fun selectContainerLinkByParentId(parentId: String): Query<ContainerLinkTable>

  /**
   * Reads only the uuidReference column, so it returns Query<String> and takes no mapper.
   */
  public fun selectuuidReferenceByParentId(parentId: String): Query<String>

  public fun insertContainerLink(containerLinkTable: ContainerLinkTable)

  public fun deleteContainerLinkByParentId(parentId: String)

  public fun deleteAllContainerLinks()
}
