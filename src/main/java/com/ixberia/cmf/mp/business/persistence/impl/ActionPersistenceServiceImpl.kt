/*
 * Stores actions as a base row plus one row in a subtype table chosen by the action's type, and
 * rebuilds them into BaseAction models when loading. Saving writes the base row first, then reads
 * its row id to key the subtype row. For rest, dynamic rest, scan and container actions, it also
 * hands the linked request info or container link to the sibling services, tagged with the
 * action's uuidReference. Deleting and loading go by parent id and find those linked records
 * through the same uuidReference. Mutating methods return false on success and true after logging
 * a caught exception.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.ActionMapper
import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.base.CallAction
import com.ixberia.cmf.mp.model.content.action.base.WebAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.DynamicRestAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.action.http.ScanAction
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.sqldelight.toFlow
import daldebex.ActionTableQueries
import daldebex.Actions
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keys are String parent ids: delete(id) and the load methods take the id of the parent that owns
 * the actions, not an action's own id.
 */
class ActionPersistenceServiceImpl(override var database: CMFDatabase) : BasePersistenceServiceImpl<BaseAction, String>() {

    companion object {
        /**
         * Log tag for Napier errors; simpleName is non-null for this named class, so the !! does
         * not throw.
         */
        val TAG = ActionPersistenceServiceImpl::class.simpleName!!
        const val ACTION_PREFIX = "action:"
    }

    private val actionTableQueries: ActionTableQueries = database.actionTableQueries

    init {
        // Stately check: a later attempt to freeze this instance throws.
        this.ensureNeverFrozen()
    }

    /**
     * Removes every action under parent id in one transaction, so a failure rolls back all steps.
     * Row ids and uuid references are read first, because they can no longer be found once the
     * base rows are deleted.
     */
    override fun delete(id: String): Boolean {
        try {
            database.transaction {
                val rowIds = actionTableQueries.selectRowIdByParentId(id).executeAsList()
                val uuidReferences = actionTableQueries.selectUuidReferenceByParentId(id).executeAsList()
                // Request info rows are tied to the action's uuid reference, not its row id, so
                // they are removed by uuid.
                for (uuid in uuidReferences) {
                    HttpRequestInfoPersistenceServiceImpl(database).delete(uuid)
                }
                // A row id may belong to any subtype, so all six subtype deletes run; those that
                // match nothing have no effect. They run before the base rows are deleted.
                for (rowId in rowIds) {
                    actionTableQueries.deleteCallActionByBaseRef(rowId)
                    actionTableQueries.deleteWebActionByBaseRef(rowId)
                    actionTableQueries.deleteDynamicRestActionByBaseRef(rowId)
                    actionTableQueries.deleteRestActionByBaseRef(rowId)
                    actionTableQueries.deleteContainerActionByBaseRef(rowId)
                    actionTableQueries.deleteScanActionByBaseRef(rowId)
                }
                actionTableQueries.deleteBaseActionByParentId(id)
            }
            // false signals success; the catch below returns true after logging.
            return false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            return true
        }
    }

    /**
     * Clears the subtype tables before the base table, without a transaction. An exception midway
     * leaves the earlier tables already emptied, and the method returns true.
     */
    override fun deleteAll(): Boolean {
        try {
            actionTableQueries.deleteAllWebAction()
            actionTableQueries.deleteAllCallAction()
            actionTableQueries.deleteAllDynamicRestAction()
            actionTableQueries.deleteAllRestAction()
            actionTableQueries.deleteAllContainerAction()
            actionTableQueries.deleteAllScanAction()
            actionTableQueries.deleteAllActions()
            return false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            return true
        }
    }

    /**
     * Stops at the first parent id whose delete fails and returns true; deletions for earlier ids
     * stay committed. An empty list returns false.
     */
    override fun delete(ids: List<String>): Boolean {
        for (id in ids) {
            if (delete(id)) {
                return true
            }
        }
        return false
    }

    override fun save(model: BaseAction): Boolean {
        try {
            insertAction(model)
            return false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            return true
        }
    }

    /**
     * Each action gets its own transaction, so when one throws, those before it stay saved. The
     * completion runs once, synchronously: true on failure, false on success, including for an
     * empty list.
     */
    fun save(actions: List<BaseAction>, completion: (Boolean) -> Unit) {
        try {
            for (action in actions) {
                insertAction(action)
            }
        } catch (e: Exception) {
            Napier.e(TAG, e)
            completion(true)
            return
        }
        completion(false)
    }

    /**
     * Base and subtype rows are written in one transaction, so a failure in either rolls back
     * both.
     */
    private fun insertAction(action: BaseAction) {
        database.transaction {

            actionTableQueries.insertBaseAction(
                ActionMapper.mapPokoToBaseActionTable(
                    action
                )
            )
            // Row id of the base row just inserted; the subtype row stores it as its link to the
            // base row, which is why the base insert must come first. Example: if the base insert
            // gets row id 42, the web action row is written with 42.
            val id = actionTableQueries.lastInsertedRowId().executeAsOne()
            // Each branch casts the model by its type value; a model whose class does not match
            // its type throws ClassCastException, which the save methods catch.
            when (action.type) {
                Type.DTOCallAction -> actionTableQueries.insertCallAction(
                    ActionMapper.mapPokoActionToCallActionTable(
                        action as CallAction, id
                    )
                )
                Type.DTOWebAction -> actionTableQueries.insertWebAction(
                    ActionMapper.mapPokoToWebActionTable(
                        action as WebAction, id
                    )
                )
                Type.DTORestAction -> {
                    actionTableQueries.insertRestAction(
                        ActionMapper.mapPokoToRestActionTable(
                            action as RestAction, id
                        )
                    )
                    (action as RestAction).requestInfo.parentId = action.uuidReference
                    HttpRequestInfoPersistenceServiceImpl(database).save(
                        (action as RestAction).requestInfo
                    )
                }
                Type.DTOContainerAction -> {
                    actionTableQueries.insertContainerAction(
                        ActionMapper.mapPokoToContainerActionTable(
                            action as ContainerAction, id
                        )
                    )
                    (action as ContainerAction).containerLink.parentId = action.uuidReference
                    // Calls the container link service's delete with the uuidReference before
                    // saving the new link, which now carries that same value as its parentId.
                    ContainerLinkPersistenceServiceImpl(database).delete(action.uuidReference)
                    ContainerLinkPersistenceServiceImpl(database).save(
                        (action as ContainerAction).containerLink
                    )
                }
                Type.DTODynamicRestAction -> {
                    actionTableQueries.insertDynamicRestAction(
                        ActionMapper.mapPokoToDynamicRestActionTable(
                            action as DynamicRestAction, id
                        )
                    )
                    (action as DynamicRestAction).requestInfo.parentId = action.uuidReference
                    HttpRequestInfoPersistenceServiceImpl(database).save(
                        (action as DynamicRestAction).requestInfo
                    )
                }
                Type.DTOScanAction -> {
                    actionTableQueries.insertScanAction(
                        ActionMapper.mapPokoToScanActionTable(
                            action as ScanAction, id
                        )
                    )
                    (action as ScanAction).requestInfo.parentId = action.uuidReference
                    HttpRequestInfoPersistenceServiceImpl(database).save(
                        (action as ScanAction).requestInfo
                    )
                }
            }
        }
    }

    // Returns null for a rest action whose request info is missing
    private fun mapActions(action: Actions): BaseAction? {
        // This when is an expression with no else branch, so its six branches cover every Type
        // value.
        return when (action.type) {
            Type.DTOCallAction -> ActionMapper.mapActionTableToCallActionPoko(action)
            Type.DTOWebAction -> ActionMapper.mapActionTableToWebActionPoko(action)
            Type.DTORestAction -> {
                val requestInfo =
                    HttpRequestInfoPersistenceServiceImpl(database).loadByParentId(
                        action.uuidReferenece
                    ) ?: return null
                ActionMapper.mapActionTableToRestActionPoko(action, requestInfo)
            }
            Type.DTOContainerAction -> {
                val containerLink =
                    ContainerLinkPersistenceServiceImpl(database).loadByParentId(action.uuidReferenece)
                ActionMapper.mapActionTableToContainerActionPoko(
                    action,
                    containerLink!!
                )
            }
            Type.DTODynamicRestAction -> {
                val requestInfo =
                    HttpRequestInfoPersistenceServiceImpl(database).loadByParentId(
                        action.uuidReferenece
                    )
                ActionMapper.mapActionTableToDynamicRestActionPoko(action, requestInfo!!)
            }
            Type.DTOScanAction -> {
                val requestInfo =
                    HttpRequestInfoPersistenceServiceImpl(database).loadByParentId(
                        action.uuidReferenece
                    )
                ActionMapper.mapActionTableToScanActionPoko(action, requestInfo!!)
            }
        }
    }

    private fun selectAllActions(): List<BaseAction> {
        val actions = actionTableQueries.selectAllActions().executeAsList()
        val returnActions: MutableList<BaseAction> = ArrayList()
        for (action in actions) {
            // Rows that map to null are skipped, so the result can be shorter than the row count.
            mapActions(action)?.let { returnActions.add(it) }
        }
        return returnActions
    }

    private fun selectActionsByParentId(parentId: String): Set<BaseAction> {
        val actions = actionTableQueries.selectActionByParentId(parentId).executeAsList()
        val returnActions: MutableList<BaseAction> = ArrayList()
        for (action in actions) {
            mapActions(action)?.let { returnActions.add(it) }
        }
        // toSet keeps the query's order and merges actions that BaseAction's equals treats as the
        // same.
        return returnActions.toSet()
    }

    private fun selectActionByParentId(parentId: String): BaseAction? {
        // Reads all rows for the parent but maps only the first. The result is null when there is
        // no row or when that first row maps to null.
        val baseActionTable = actionTableQueries.selectActionByParentId(parentId).executeAsList().firstOrNull()
        return baseActionTable?.let { mapActions(it) }
    }

    /**
     * Calls completion synchronously on the caller's thread, with the same set the plain overload
     * returns.
     */
    fun loadActionsByParentId(containerId: String, completion: (Set<BaseAction>) -> Unit) =
        completion(selectActionsByParentId(containerId))

    fun loadActionsByParentId(parentId: String): Set<BaseAction> = selectActionsByParentId(parentId)

    fun loadActionByParentId(containerId: String): BaseAction? =
        selectActionByParentId(containerId)

    /**
     * On each emission the query is executed again and every row is mapped, dropping rows that map
     * to null, as load does. Rest, dynamic rest, scan and container rows each call a sibling
     * service's loadByParentId.
     */
    public override fun observe(): Flow<List<BaseAction>> = actionTableQueries.selectAllActions()
            .toFlow().map { query ->
                mutableListOf<BaseAction>()
                    .also { list ->
                        query.executeAsList().map { action ->
                            mapActions(action)?.let { list.add(it) }
                        }
                    }
                .toList()
            }

    override fun load(): List<BaseAction> {
        return selectAllActions()
    }
}
