/*
 * Declares the queries over a base action table and six per-kind tables: web, call, dynamic rest,
 * rest, container and scan. Each kind's row points at its base action through its own baseRef_N
 * column. The select methods return one row per action, combining the base columns with every
 * kind's columns. Kind columns are nullable, since an action fills only some of them. Rows arrive
 * either as Actions or through a mapper that builds any T. Removal takes separate calls, one for
 * base rows and one for each kind, and Transacter lets callers group these inserts and deletes in
 * one transaction.
 */
package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.ScanTypes
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.enums.system.AuthType

interface ActionTableQueries : Transacter {
  fun selectUuidReferenceByParentId(parentId: String?): Query<String>

  fun selectRowIdByParentId(parentId: String?): Query<Long>

  fun selectAllActions(): Query<Actions>

  /**
   * The mapper parameters follow the column order. baseRef_1 belongs to web, baseRef_2 to call,
   * baseRef_3 to dynamic rest, baseRef_4 to rest, baseRef_5 to container and baseRef_6 to scan,
   * the same numbering the delete methods below use.
   */
  fun <T : Any> selectAllActions(mapper: (
    rowId: Long,
    name: String,
    type: Type,
    parentId: String?,
    icon: Icon,
    displayType: DisplayType,
    uuidReferenece: String,
    rowIdWeb: Long?,
    uri: String?,
    baseRef_1: Long?,
    authType: AuthType?,
    rowIdCall: Long?,
    phoneNumber: String?,
    baseRef_2: Long?,
    rowIdDynamicRest: Long?,
    title: String?,
    currentValue: String?,
    baseRef_3: Long?,
    rowIdRest: Long?,
    baseRef_4: Long?,
    confirmationText: String?,
    validUntil: String?,
    validFrom: String?,
    activationType: ActivationType?,
    rowIdContainer: Long?,
    baseRef_5: Long?,
    rowIdScan: Long?,
    baseRef_6: Long?,
    scanTypes: List<ScanTypes>?,
    regex: String?
  ) -> T): Query<T>

  /**
   * parentId is nullable here and in the other parentId methods, so callers may pass null as the
   * key.
   */
  fun selectActionByParentId(parentId: String?): Query<Actions>

  fun <T : Any> selectActionByParentId(parentId: String?, mapper: (
    rowId: Long,
    name: String,
    type: Type,
    parentId: String?,
    icon: Icon,
    displayType: DisplayType,
    uuidReferenece: String,
    rowIdWeb: Long?,
    uri: String?,
    baseRef_1: Long?,
    authType: AuthType?,
    rowIdCall: Long?,
    phoneNumber: String?,
    baseRef_2: Long?,
    rowIdDynamicRest: Long?,
    title: String?,
    currentValue: String?,
    baseRef_3: Long?,
    rowIdRest: Long?,
    baseRef_4: Long?,
    confirmationText: String?,
    validUntil: String?,
    validFrom: String?,
    activationType: ActivationType?,
    rowIdContainer: Long?,
    baseRef_5: Long?,
    rowIdScan: Long?,
    baseRef_6: Long?,
    scanTypes: List<ScanTypes>?,
    regex: String?
  ) -> T): Query<T>

  /**
   * Row id from the most recent insert, wrapped as a Query like the selects.
   */
  fun lastInsertedRowId(): Query<Long>

  fun insertBaseAction(baseActionTable: BaseActionTable)

  /**
   * This takes only a parentId. Rows of each kind go through the matching delete-by-baseRef
   * method, keyed by the base row id.
   */
  fun deleteBaseActionByParentId(parentId: String?)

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

  /**
   * There is one clear-all method per kind table, plus deleteAllActions.
   */
  fun deleteAllDynamicRestAction()

  fun deleteAllContainerAction()

  fun deleteAllScanAction()

  fun deleteAllWebAction()

  fun deleteAllCallAction()

  fun deleteAllRestAction()

  fun deleteAllActions()
}
