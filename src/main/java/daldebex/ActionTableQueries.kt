package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlin.jvm.functions.FunctionN

/**
 * Every action subtype lives in its own table keyed to a base action row through a numbered
 * baseRef column.
 */
interface ActionTableQueries : Transacter {
  fun selectUuidReferenceByParentId(parentId: String): Query<String>

  fun selectRowIdByParentId(parentId: String): Query<Long>

  fun selectAllActions(): Query<Actions>

  fun <T : Any> selectAllActions(mapper: FunctionN<T>): Query<T>

  fun selectActionByParentId(parentId: String): Query<Actions>

  fun <T : Any> selectActionByParentId(parentId: String, mapper: FunctionN<T>): Query<T>

  /**
   * Read right after an insert to link subtype rows to the new base row, so both should run in one
   * transaction.
   */
  fun lastInsertedRowId(): Query<Long>

  fun insertBaseAction(baseActionTable: BaseActionTable)

  /**
   * Removing a base action leaves its subtype rows behind unless their deleteXByBaseRef calls run
   * as well.
   */
  fun deleteBaseActionByParentId(parentId: String)

  fun insertWebAction(webActionTable: WebActionTable)

  fun deleteWebActionByBaseRef(baseRef_1: Long)

  fun insertDynamicRestAction(dynamicRestActionTable: DynamicRestActionTable)

  fun deleteDynamicRestActionByBaseRef(baseRef_3: Long)

  fun insertRestAction(restActionTable: RestActionTable)

  fun deleteRestActionByBaseRef(baseRef_4: Long)

  fun insertContainerAction(containerActionTable: ContainerActionTable)

  fun deleteContainerActionByBaseRef(baseRef_5: Long)

  fun insertCallAction(callActionTable: CallActionTable)

  fun deleteCallActionByBaseRef(baseRef_2: Long)

  fun insertScanAction(scanActionTable: ScanActionTable)

  fun deleteScanActionByBaseRef(baseRef_6: Long)

  fun deleteAllDynamicRestAction()

  fun deleteAllContainerAction()

  fun deleteAllScanAction()

  fun deleteAllWebAction()

  fun deleteAllCallAction()

  fun deleteAllRestAction()

  fun deleteAllActions()
}
