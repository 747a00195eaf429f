package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.FilterInfoMapper
import com.ixberia.cmf.mp.business.persistence.mapper.FilterValueMapper
import com.ixberia.cmf.mp.model.content.filter.FilterInfo
import com.ixberia.cmf.mp.model.content.filter.FilterValue
import com.ixberia.cmf.mp.sqldelight.toFlow
import daldebex.FilterTablesQueries
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Class which provides the functions to persist [FilterInfo] with sqldelight in properties
 */
class FilterPersistenceServiceImpl(override var database: CMFDatabase) :
    BasePersistenceServiceImpl<FilterInfo, String>() {

    private val filterTableQueries: FilterTablesQueries = database.filterTablesQueries

    /**
     * Query to select all [FilterInfoTable] with specific ID
     */
    private fun selectFilterInfosById(filterId: String): List<FilterInfo> {
        val tables = filterTableQueries.selectFilterInfoById(filterId).executeAsList()
        val filters = mutableListOf<FilterInfo>()
        tables.forEach {
            val filter = FilterInfoMapper().mapFilterInfoTAbleToFilterInfoPoko(it)
            // Each FilterValue is given the name of its parent info so it can be matched to that
            // filter.
            filter.addFilterValues(selectFilterValueByForeignKey(it.rowId, it.name))
            filters.add(filter)
        }
        return filters.toList()
    }

    private fun selectFilterInfoById(filterId: String): FilterInfo? {
        // executeAsOneOrNull returns null when no row matches and throws when more than one row
        // shares this id. The list variant above tolerates several rows.
        val table = filterTableQueries.selectFilterInfoById(filterId).executeAsOneOrNull() ?: return null
        val filter = FilterInfoMapper().mapFilterInfoTAbleToFilterInfoPoko(table)
        filter.addFilterValues(selectFilterValueByForeignKey(table.rowId, table.name))
        return filter
    }

    /**
     * Query to select all [FilterInfoTable] from Db which can exists
     *
     * @return list of [FilterInfo]
     */
    private fun selectAllFilterInfos(): List<FilterInfo> {
        val tables = filterTableQueries.selectAllFilterInfos().executeAsList()
        val filters = mutableListOf<FilterInfo>()
        tables.forEach {
            val filter = FilterInfoMapper().mapFilterInfoTAbleToFilterInfoPoko(it)
            filter.addFilterValues(selectFilterValueByForeignKey(it.rowId, filter.name))
            filters.add(filter)
        }
        return filters.toList()
    }

    /**
     * Query to select all [FilterValueTable] with specific Foreign key
     *
     * @return list of [FilterValue] Poko
     */
    private fun selectFilterValueByForeignKey(
        key: Long,
        filterInfoName: String
    ): List<FilterValue> {
        val tables = filterTableQueries.selectFilterValueByFilterInfoRef(key).executeAsList()
        val values = mutableListOf<FilterValue>()
        tables.forEach {
            values.add(
                FilterValueMapper().mapFilterValueTableToFilterValuePoko(it, filterInfoName)
            )
        }
        return values.toList()
    }

    /**
     * Query to insert a new [FilterInfoTable] into Db
     */
    private fun insertFilterInfo(filterInfo: FilterInfo) {
        filterTableQueries.insertFilterInfo(FilterInfoMapper().mapFilterInfoPokoToFilterInfoTable(filterInfo))
        // The new row id must be read right after the insert and inside the same transaction, so
        // every FilterValue below gets the id of this FilterInfo as its foreign key.
        val lastId = filterTableQueries.lastInsertedRowId().executeAsOne()
        filterInfo.getAllFilterValues().forEach {
            insertFilterValue(it, lastId)
        }
    }

    /**
     * Query to insert a new [FilterValueTable] into Db
     *
     * @param filterValue value object which should be inserted
     * @param lastId is the latest inserted id of [FilterInfoTable] which is used as foreign key
     */
    private fun insertFilterValue(filterValue: FilterValue, lastId:Long){
        filterTableQueries.insertFilterValue(
            FilterValueMapper()
                .mapFilterValuePokoToFilterValueTable(filterValue, lastId)
        )
    }

    override fun observe(): Flow<List<FilterInfo>> =
        toFlow(filterTableQueries.selectAllFilterInfos()).map {
            val tables = it.executeAsList()
            val filters = mutableListOf<FilterInfo>()
            tables.forEach {table ->
                val filter = FilterInfoMapper().mapFilterInfoTAbleToFilterInfoPoko(table)
                filter.addFilterValues(selectFilterValueByForeignKey(table.rowId, filter.name))
                filters.add(filter)
            }
            filters.toList()
        }

    override fun load(): List<FilterInfo> {
        return selectAllFilterInfos()
    }

    override fun save(model: List<FilterInfo>): Boolean {
        // any stops at the first FilterInfo whose save returns true, which here means a failed
        // insert, so later items in the list are not attempted. The result is true if one failed,
        // false if all were saved or the list is empty.
        return model.any {
            this.save(it)
        }
    }

    override fun save(model: FilterInfo): Boolean {
        try {
            // With noEnclosing = false this may run inside an outer transaction, such as a caller
            // already saving a batch.
            database.transaction(noEnclosing = false) {
                insertFilterInfo(model)
            }
            // save reports failure, not success: it returns false once the transaction commits and
            // true when any exception was caught and logged.
            return false
        } catch (exc: Exception) {
            Napier.e(TAG, exc)
            return true
        }
    }

    override fun deleteAll(): Boolean {
        try {
            database.transaction(noEnclosing = false) {
                // Values are deleted before infos because each value row points at an info row
                // through its foreign key. Both deletes share one transaction, so a failure leaves
                // both tables as they were.
                filterTableQueries.deleteAllFilterValue()
                filterTableQueries.deleteAllFilterInfo()
            }
            return false
        } catch (exc: Exception) {
            Napier.e(TAG, exc)
            return true
        }
    }

    /**
     * Method to load multiple [FilterInfo] by ids from Db
     *
     * @param filterIds list of filter Ids which should be collected
     * @param onComplete returns list of loaded [FilterInfo] filters
     */
    fun loadFiltersByIds(filterIds: List<String>, onComplete: (List<FilterInfo>) -> Unit) {
        val filters = mutableListOf<FilterInfo>()
        // Ids are looked up one at a time in the given order. A repeated id adds its filters
        // twice, an unknown id adds nothing, and an empty list gives an empty result.
        filterIds.forEach { id ->
            filters.addAll(selectFilterInfosById(id))
        }
        // onComplete runs synchronously on the caller's thread before this method returns.
        onComplete(filters)
    }

    /**
     * Method to load multiple [FilterInfo] by ids from Db
     *
     * @param filterIds list of filter Ids which should be collected
     * @return list of [FilterInfo] filters
     */
    fun loadFiltersByIds(filterIds: List<String>): List<FilterInfo> {
        val filters = mutableListOf<FilterInfo>()
        filterIds.forEach { id ->
            filters.addAll(selectFilterInfosById(id))
        }
        return filters
    }

    override fun delete(id: String):Boolean{
        TODO("Not yet implemented")
    }

    override fun delete(ids: List<String>): Boolean {
        TODO("Not yet implemented")
    }

    fun loadFilterById(id:String):FilterInfo?{
        return selectFilterInfoById(id)
    }

    companion object{
        val TAG = FilterPersistenceServiceImpl::class.simpleName!!
    }
}
