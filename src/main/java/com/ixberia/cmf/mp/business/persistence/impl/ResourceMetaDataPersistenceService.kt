/*
 * Persists ResourceMetaData as a base metadata row keyed by its parent id, plus a child row for
 * some types, and reads it back by parent id through ResourceMetaDataMapper. Writes return false
 * on success, and true when the model was skipped or an exception was caught and printed. Saving
 * must insert the base row first so that its row id can link the child row.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.ResourceMetaDataMapper
import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType
import com.ixberia.cmf.mp.model.resource.metadata.DimensionMetaData
import com.ixberia.cmf.mp.model.resource.metadata.ResourceMetaData
import kotlinx.coroutines.flow.Flow

class ResourceMetaDataPersistenceService(override var database: CMFDatabase) : BasePersistenceServiceImpl<ResourceMetaData, String>() {

    override fun observe(): Flow<List<ResourceMetaData>> {
        TODO("Not yet implemented")
    }

    override fun load(): List<ResourceMetaData> {
        TODO("Not yet implemented")
    }

    fun loadByParentId(parentId: String): ResourceMetaData? {
        // executeAsOneOrNull yields null when no row matches the parent id, and throws if more
        // than one row matches.
        val data = database.resourceMetaDataTablesQueries.selectMetaDataByParentId(parentId).executeAsOneOrNull()
        return if (data != null) ResourceMetaDataMapper.mapMetaDataToPoko(data) else null
    }

    override fun delete(id: String): Boolean {
        try {
            database.resourceMetaDataTablesQueries.deleteMetaDataByParentId(id)
            return false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }


    override fun deleteAll(): Boolean {
        try {
            database.resourceMetaDataTablesQueries.deleteAllMetaData()
            return false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun delete(ids: List<String>): Boolean {
        TODO("Not yet implemented")
    }

    override fun save(model: ResourceMetaData): Boolean {

        try {
            // Without a parent id nothing is written, and the method falls through to return true.
            if (model.parentId != null) {
                database.resourceMetaDataTablesQueries.insertBaseMetaData(
                    ResourceMetaDataMapper.mapToBaseMetaDataTable(model, model.parentId!!)
                )

                // Read straight after the base insert so that it returns that row's id on the same
                // connection. Another insert in between would link the child row to the wrong base
                // row.
                val baseMetaDataRowId = database.resourceMetaDataTablesQueries.lastInsertedRowId().executeAsOne()

                when (model.type) {
                    // Only DimensionMetaData gets a child row. Other types keep just the base row
                    // and still count as saved.
                    ResourceMetaDataType.DimensionMetaData -> database.resourceMetaDataTablesQueries.insertDimensionMetaData(ResourceMetaDataMapper.mapToDimensionMetaDataTable(model as DimensionMetaData, baseMetaDataRowId))
                    else -> {}
                }

                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

}
