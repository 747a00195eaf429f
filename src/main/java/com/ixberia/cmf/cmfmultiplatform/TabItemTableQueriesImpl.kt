/*
 * Runs the tab item table's SQL through a SqlDriver: a select by parentId, an insert-or-replace
 * and a delete by parentId. The enum columns containerType and icon are stored as strings and
 * converted by adapters held on the database. Each write notifies the listener list in
 * selectContainerLinkByParentId, so that live select queries built here re-run.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import daldebex.TabItemTable
import daldebex.TabItemTableQueries

internal class TabItemTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver),
    TabItemTableQueries {
  /**
   * Listener list shared by every select query created below; both writes pass it to
   * notifyQueries.
   */
  internal val selectContainerLinkByParentId: MutableList<Query<*>> = copyOnWriteList()

  public override fun selectContainerLinkByParentId(parentId: String): Query<TabItemTable> =
      selectContainerLinkByParentId(parentId) { name_, ordinal, containerType, tabParentId, icon,
          uuid ->
    TabItemTable(
      name_,
      ordinal,
      containerType,
      tabParentId,
      icon,
      uuid
    )
  }

  /**
   * SELECT * is read by position, so the table's column order must be name, ordinal,
   * containerType, parentId, icon, uuid. A NULL in any column other than icon throws at its !!
   * assertion.
   */
  public override fun <T : Any> selectContainerLinkByParentId(parentId: String,
      mapper: (
    name: String,
    ordinal: Long,
    containerType: ContainerType,
    parentId: String,
    icon: Icon?,
    uuid: String
  ) -> T): Query<T> = SelectContainerLinkByParentIdQuery(parentId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      database.tabItemTableAdapter.containerTypeAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)?.let { database.tabItemTableAdapter.iconAdapter.decode(it) },
      cursor.getString(5)!!
    )
  }

  public override fun insertTabItem(tabItemTable: TabItemTable) {
    // The same numeric identifier is passed to notifyQueries below, pairing this statement with
    // its notification.
    driver.execute(948759718, """
    |INSERT OR REPLACE INTO tabItemTable(parentId, name, ordinal, containerType, icon, uuid)
    |VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
          bindString(1, tabItemTable.parentId)
          bindString(2, tabItemTable.name)
          bindLong(3, tabItemTable.ordinal)
          bindString(4, database.tabItemTableAdapter.containerTypeAdapter.encode(tabItemTable.containerType))
          // A null icon is bound as SQL NULL, which the select maps back to null.
          bindString(5, tabItemTable.icon?.let { database.tabItemTableAdapter.iconAdapter.encode(it) })
          bindString(6, tabItemTable.uuid)
        }
    // Notification follows the write so re-run queries see the new row.
    notifyQueries(948759718) { database.tabItemTableQueries.selectContainerLinkByParentId }
  }

  public override fun deleteTabItemByParentId(parentId: String) {
    driver.execute(1153280368, """
        |DELETE FROM tabItemTable
        |WHERE parentId = ?
        """.trimMargin(), 1) {
          bindString(1, parentId)
        }
    notifyQueries(1153280368) { database.tabItemTableQueries.selectContainerLinkByParentId }
  }

  /**
   * Keeps parentId so every execute, including re-runs after a notification, binds the same
   * filter.
   */
  private inner class SelectContainerLinkByParentIdQuery<out T : Any>(
    public val parentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectContainerLinkByParentId, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(816905746,
        """SELECT * FROM tabItemTable
    |WHERE parentId = ?""".trimMargin(), 1) {
      bindString(1, parentId)
    }

    public override fun toString(): String = "TabItemTable.sq:selectContainerLinkByParentId"
  }
}
