/*
 * Stores, deletes and reads ParameterInfo rows through the database's paramterInfoTableQueries,
 * and converts between models and table rows with ParameterInfoMapper. The write methods share one
 * result convention: false means the call went through, and true means an exception was caught.
 * The list delete runs each single delete inside one database transaction and stops at the first
 * failure.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.ParameterInfoMapper
import com.ixberia.cmf.mp.model.http.ParameterInfo
import kotlinx.coroutines.flow.Flow

class ParameterInfoPersistenceService(override var database: CMFDatabase) : BasePersistenceServiceImpl<ParameterInfo, String>() {

    override fun observe(): Flow<List<ParameterInfo>> {
        TODO("Not yet implemented")
    }

    override fun load(): List<ParameterInfo> {
        TODO("Not yet implemented")
    }

    override fun delete(id: String): Boolean {
        try {
            // The id is matched against the HTTP request info reference. Every parameter row tied
            // to that request is removed, not just one parameter.
            database.paramterInfoTableQueries.deleteParameterInfoByHttpRequestInfoReference(id)
            return false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun deleteAll(): Boolean {
        try {
            // If this throws, the exception is dropped without being printed, and the only sign of
            // it is the true result below.
            database.paramterInfoTableQueries.deleteAllParamterInfos()
            return false
        } catch (e: Exception) {
        }
        return true
    }

    // Returns true (failure) as soon as one id could not be deleted
    override fun delete(ids: List<String>): Boolean = database.transactionWithResult {

        for (id: String in ids) {
            if (delete(id)) {
                return@transactionWithResult true
            }
        }
        return@transactionWithResult false
    }


    override fun save(model: ParameterInfo): Boolean {
        try {
            database.paramterInfoTableQueries.insertParameterInfo(ParameterInfoMapper.mapPOKOToTable(model))
            return false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    fun selectParameterInfoByHttpRequestInfoReference(httpRequestInfoReference: String): List<ParameterInfo> {
        return database.paramterInfoTableQueries
            .selectParameterInfoByHttpRequestInfoReference(httpRequestInfoReference)
            .executeAsList().map {
                // Each table row from the query becomes its own ParameterInfo. If no row matches
                // the reference, the result is an empty list.
                return@map ParameterInfoMapper.mapTableToPOKO(it)
            }
    }
}
