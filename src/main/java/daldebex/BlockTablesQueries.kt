/*
 * Declares the block database operations on a SQLDelight Transacter, so callers can group inserts
 * and deletes inside one transaction. Each block kind has an insert that takes its row type, plus
 * delete-by-id and delete-all calls, while the master row has its own insert. Each select has two
 * overloads: one yields Blocks rows, and the other passes the same twenty-one columns, in the same
 * order, to a caller-supplied mapper.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface BlockTablesQueries : Transacter {
  public fun insertMasterBlock(blockMasterTable: BlockMasterTable)

  public fun insertMenuBlock(menuBlockTable: MenuBlockTable)

  public fun deleteMenuBlockById(id: String)

  public fun deleteAllMenuBlocks()

  public fun insertTextBlock(textBlockTable: TextBlockTable)

  public fun deleteTextBlockById(id: String)

  public fun deleteAllTextBlocks()

  public fun insertResourceBlock(leafResourceBlockTable: LeafResourceBlockTable)

  public fun deleteLeafResourceBlockById(id: String)

  public fun deleteAllLeafResourceBlocks()

  public fun insertCompositResourceBlock(compositeResourceBlockTable: CompositeResourceBlockTable)

  public fun deleteCompositResourceBlockById(id: String)

  public fun deleteAllCompositResourceBlocks()

  public fun deleteBlock(id: String)

  public fun deleteAllBlocks()

  /**
   * Returns a Query rather than a list, so rows are read only when it is run, for example with
   * executeAsList, and they reflect the table at that moment.
   */
  public fun selectAllBlocks(): Query<Blocks>

  /**
   * The mapper parameters follow the Blocks constructor position by position, so passing ::Blocks
   * gives the same rows as the overload above.
   */
  public fun <T : Any> selectAllBlocks(mapper: (
    rowId: Long,
    ordinal: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId: String,
    rowId_: Long?,
    id_: String?,
    text: String?,
    rowId__: Long?,
    id__: String?,
    description: String?,
    showPreview: Boolean?,
    resourceId: String?,
    rowId___: Long?,
    id___: String?,
    filterInfoIds: List<String>?,
    rowId____: Long?,
    id____: String?,
    description_: String?,
    resourceId_: String?
  ) -> T): Query<T>

  /**
   * Takes a containerId argument, like selectBlocksByParentContainer, and both return the full
   * Blocks column set.
   */
  public fun selectBlockById(containerId: String): Query<Blocks>

  public fun <T : Any> selectBlockById(containerId: String, mapper: (
    rowId: Long,
    ordinal: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId: String,
    rowId_: Long?,
    id_: String?,
    text: String?,
    rowId__: Long?,
    id__: String?,
    description: String?,
    showPreview: Boolean?,
    resourceId: String?,
    rowId___: Long?,
    id___: String?,
    filterInfoIds: List<String>?,
    rowId____: Long?,
    id____: String?,
    description_: String?,
    resourceId_: String?
  ) -> T): Query<T>

  public fun selectBlocksByParentContainer(containerId: String): Query<Blocks>

  public fun <T : Any> selectBlocksByParentContainer(containerId: String, mapper: (
    rowId: Long,
    ordinal: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId: String,
    rowId_: Long?,
    id_: String?,
    text: String?,
    rowId__: Long?,
    id__: String?,
    description: String?,
    showPreview: Boolean?,
    resourceId: String?,
    rowId___: Long?,
    id___: String?,
    filterInfoIds: List<String>?,
    rowId____: Long?,
    id____: String?,
    description_: String?,
    resourceId_: String?
  ) -> T): Query<T>

  public fun deleteBlockByContainerId(containerId: String)

  public fun lastInsetedRowId(): Query<Long>
}
