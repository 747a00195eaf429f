package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.CMFDatabase
import com.squareup.sqldelight.db.SqlDriver
import daldebex.AppointmentMenuItemTable
import daldebex.BaseActionTable
import daldebex.BaseMetaDataTable
import daldebex.BlockMasterTable
import daldebex.ChatRoomTable
import daldebex.CompositeResourceTable
import daldebex.ContainerMasterTable
import daldebex.EntryPointTable
import daldebex.HttpRequestInfoTable
import daldebex.LeafResourceTable
import daldebex.LearningCardContainerTable
import daldebex.LearningCardGroupBaseContainerTable
import daldebex.MenuBlockTable
import daldebex.MenuContainerTable
import daldebex.MenuItemTable
import daldebex.PaginationContainerTable
import daldebex.ParameterInfoTable
import daldebex.PointOfInterestTable
import daldebex.ResourceTable
import daldebex.RestActionTable
import daldebex.ScanActionTable
import daldebex.TabItemTable
import daldebex.WebActionTable
import kotlin.reflect.KClass

/**
 * Extension on the CMFDatabase class object, so callers write CMFDatabase.schema without referring
 * to CMFDatabaseImpl.
 */
val KClass<CMFDatabase>.schema: SqlDriver.Schema
  get() = CMFDatabaseImpl.Schema

/**
 * Forwards every table adapter unchanged to CMFDatabaseImpl in the same order, so adding or
 * renaming a table means updating this signature and the call together.
 */
fun KClass<CMFDatabase>.newInstance(driver: SqlDriver, appointmentMenuItemTableAdapter: AppointmentMenuItemTable.Adapter, baseActionTableAdapter: BaseActionTable.Adapter, baseMetaDataTableAdapter: BaseMetaDataTable.Adapter, blockMasterTableAdapter: BlockMasterTable.Adapter, chatRoomTableAdapter: ChatRoomTable.Adapter, compositeResourceTableAdapter: CompositeResourceTable.Adapter, containerMasterTableAdapter: ContainerMasterTable.Adapter, entryPointTableAdapter: EntryPointTable.Adapter, httpRequestInfoTableAdapter: HttpRequestInfoTable.Adapter, leafResourceTableAdapter: LeafResourceTable.Adapter, learningCardContainerTableAdapter: LearningCardContainerTable.Adapter, learningCardGroupBaseContainerTableAdapter: LearningCardGroupBaseContainerTable.Adapter, menuBlockTableAdapter: MenuBlockTable.Adapter, menuContainerTableAdapter: MenuContainerTable.Adapter, menuItemTableAdapter: MenuItemTable.Adapter, paginationContainerTableAdapter: PaginationContainerTable.Adapter, parameterInfoTableAdapter: ParameterInfoTable.Adapter, pointOfInterestTableAdapter: PointOfInterestTable.Adapter, resourceTableAdapter: ResourceTable.Adapter, restActionTableAdapter: RestActionTable.Adapter, scanActionTableAdapter: ScanActionTable.Adapter, tabItemTableAdapter: TabItemTable.Adapter, webActionTableAdapter: WebActionTable.Adapter): CMFDatabase = CMFDatabaseImpl(driver, appointmentMenuItemTableAdapter, baseActionTableAdapter, baseMetaDataTableAdapter, blockMasterTableAdapter, chatRoomTableAdapter, compositeResourceTableAdapter, containerMasterTableAdapter, entryPointTableAdapter, httpRequestInfoTableAdapter, leafResourceTableAdapter, learningCardContainerTableAdapter, learningCardGroupBaseContainerTableAdapter, menuBlockTableAdapter, menuContainerTableAdapter, menuItemTableAdapter, paginationContainerTableAdapter, parameterInfoTableAdapter, pointOfInterestTableAdapter, resourceTableAdapter, restActionTableAdapter, scanActionTableAdapter, tabItemTableAdapter, webActionTableAdapter)
