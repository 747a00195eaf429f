/*
 * Declares tab item storage: select or delete every row with a given parentId and insert one row;
 * Transacter lets callers wrap these in a transaction.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface TabItemTableQueries : Transacter {
  public fun selectContainerLinkByParentId(parentId: String): Query<TabItemTable>

  /**
   * Hands each row's columns to mapper instead of building a TabItemTable.
   */
  public fun <T : Any> selectContainerLinkByParentId(parentId: String, mapper: (
    name: String,
    ordinal: Long,
    containerType: ContainerType,
    parentId: String,
    icon: Icon?,
    uuid: String
  ) -> T): Query<T>

  public fun insertTabItem(tabItemTable: TabItemTable)

  public fun deleteTabItemByParentId(parentId: String)
}
