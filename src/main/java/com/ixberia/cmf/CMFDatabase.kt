/*
 * Declares the app's SQLDelight database as a Transacter that exposes one query group per
 * property. Schema and invoke only delegate to the schema and newInstance extensions on the class,
 * so the concrete database is whatever newInstance returns. Callers first build a platform driver
 * with Schema, then call invoke with that driver and every table adapter. From then on each group
 * runs its statements through that one driver.
 */
package com.ixberia.cmf

import com.ixberia.cmf.cmfmultiplatform.newInstance
import com.ixberia.cmf.cmfmultiplatform.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import daldebex.ActionTableQueries
import daldebex.AppointmentMenuItemTable
import daldebex.BadgeTablesQueries
import daldebex.BaseActionTable
import daldebex.BaseMetaDataTable
import daldebex.BlockMasterTable
import daldebex.BlockTablesQueries
import daldebex.ChatMessageTableQueries
import daldebex.ChatRoomTable
import daldebex.ChatRoomTableQueries
import daldebex.CompositeResourceTable
import daldebex.ContainerLinkTableQueries
import daldebex.ContainerMasterTable
import daldebex.ContainerTableQueries
import daldebex.EntryPointTable
import daldebex.EntryPointTablesQueries
import daldebex.EventTableQueries
import daldebex.FilterTablesQueries
import daldebex.HttpRequestInfoTable
import daldebex.HttpRequestInfoTableQueries
import daldebex.LeafResourceTable
import daldebex.LearningCardAnswerTableQueries
import daldebex.LearningCardContainerTable
import daldebex.LearningCardGroupBaseContainerTable
import daldebex.MenuBlockTable
import daldebex.MenuContainerTable
import daldebex.MenuItemTable
import daldebex.MenuTableQueries
import daldebex.PaginationContainerTable
import daldebex.ParameterInfoTable
import daldebex.ParamterInfoTableQueries
import daldebex.PointOfInterestTable
import daldebex.ResourceMetaDataTablesQueries
import daldebex.ResourceTable
import daldebex.ResourceTableQueries
import daldebex.RestActionTable
import daldebex.ScanActionTable
import daldebex.TabItemTable
import daldebex.TabItemTableQueries
import daldebex.UserTableQueries
import daldebex.WebActionTable

/**
 * The app's database: one query group per .sq file, all sharing this transacter. Build it with
 * the invoke below and the driver made from Schema.
 */
public interface CMFDatabase : Transacter {
  /**
   * Every group shares the Transacter above, so a transaction { } block on the database can mix
   * calls from several groups and commit or roll them back together.
   */
  public val actionTableQueries: ActionTableQueries

  public val badgeTablesQueries: BadgeTablesQueries

  public val blockTablesQueries: BlockTablesQueries

  public val chatMessageTableQueries: ChatMessageTableQueries

  public val chatRoomTableQueries: ChatRoomTableQueries

  public val containerLinkTableQueries: ContainerLinkTableQueries

  public val containerTableQueries: ContainerTableQueries

  public val entryPointTablesQueries: EntryPointTablesQueries

  public val eventTableQueries: EventTableQueries

  public val filterTablesQueries: FilterTablesQueries

  public val httpRequestInfoTableQueries: HttpRequestInfoTableQueries

  public val learningCardAnswerTableQueries: LearningCardAnswerTableQueries

  public val menuTableQueries: MenuTableQueries

  public val paramterInfoTableQueries: ParamterInfoTableQueries

  public val resourceMetaDataTablesQueries: ResourceMetaDataTablesQueries

  public val resourceTableQueries: ResourceTableQueries

  public val tabItemTableQueries: TabItemTableQueries

  public val userTableQueries: UserTableQueries

  /**
   * The companion holds both entry points. invoke passes its arguments to newInstance by position,
   * in declaration order, so any added or reordered adapter parameter must stay in step with
   * newInstance. Each Adapter carries the column adapters for its table's custom-typed columns,
   * and tables without such columns take none.
   */
  public companion object {
    /**
     * This is a getter, not a stored value, so each read asks the schema extension again. The
     * driver uses this schema's create and migrate steps to build or upgrade the tables, so it
     * must match the database that invoke produces.
     */
    public val Schema: SqlDriver.Schema
      get() = CMFDatabase::class.schema

    /**
     * The adapter names are those DatabaseFactory.create passes by name.
     */
    public operator fun invoke(
      driver: SqlDriver,
      AppointmentMenuItemTableAdapter: AppointmentMenuItemTable.Adapter,
      BaseActionTableAdapter: BaseActionTable.Adapter,
      BaseMetaDataTableAdapter: BaseMetaDataTable.Adapter,
      BlockMasterTableAdapter: BlockMasterTable.Adapter,
      ChatRoomTableAdapter: ChatRoomTable.Adapter,
      CompositeResourceTableAdapter: CompositeResourceTable.Adapter,
      ContainerMasterTableAdapter: ContainerMasterTable.Adapter,
      EntryPointTableAdapter: EntryPointTable.Adapter,
      HttpRequestInfoTableAdapter: HttpRequestInfoTable.Adapter,
      LeafResourceTableAdapter: LeafResourceTable.Adapter,
      LearningCardContainerTableAdapter: LearningCardContainerTable.Adapter,
      LearningCardGroupBaseContainerTableAdapter: LearningCardGroupBaseContainerTable.Adapter,
      MenuBlockTableAdapter: MenuBlockTable.Adapter,
      MenuContainerTableAdapter: MenuContainerTable.Adapter,
      MenuItemTableAdapter: MenuItemTable.Adapter,
      PaginationContainerTableAdapter: PaginationContainerTable.Adapter,
      ParameterInfoTableAdapter: ParameterInfoTable.Adapter,
      PointOfInterestTableAdapter: PointOfInterestTable.Adapter,
      ResourceTableAdapter: ResourceTable.Adapter,
      RestActionTableAdapter: RestActionTable.Adapter,
      ScanActionTableAdapter: ScanActionTable.Adapter,
      TabItemTableAdapter: TabItemTable.Adapter,
      WebActionTableAdapter: WebActionTable.Adapter
    ): CMFDatabase = CMFDatabase::class.newInstance(driver, AppointmentMenuItemTableAdapter,
        BaseActionTableAdapter, BaseMetaDataTableAdapter, BlockMasterTableAdapter,
        ChatRoomTableAdapter, CompositeResourceTableAdapter, ContainerMasterTableAdapter,
        EntryPointTableAdapter, HttpRequestInfoTableAdapter, LeafResourceTableAdapter,
        LearningCardContainerTableAdapter, LearningCardGroupBaseContainerTableAdapter,
        MenuBlockTableAdapter, MenuContainerTableAdapter, MenuItemTableAdapter,
        PaginationContainerTableAdapter, ParameterInfoTableAdapter, PointOfInterestTableAdapter,
        ResourceTableAdapter, RestActionTableAdapter, ScanActionTableAdapter, TabItemTableAdapter,
        WebActionTableAdapter)
  }
}
