/*
 * Persists HTTP request records and their header and body parameter lists through the SQL query
 * objects on the shared database. Each operation returns false when it completes and true after
 * catching and printing an exception. A request row and its parameters are linked by a reference
 * string made of the row's row id plus a header or body suffix. save, updateHttpRequestInfo and
 * delete build these strings when writing or removing parameters, and loadParamLists builds the
 * same strings to read them back. Several request rows can share one parent id, and the
 * single-record readers use the last row the query returns.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.HttpRequestInfoMapper
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.http.ParameterInfo
import kotlinx.coroutines.flow.Flow

class HttpRequestInfoPersistenceServiceImpl(override var database: CMFDatabase) :
    BasePersistenceServiceImpl<HttpRequestInfo, String>() {

    /**
     * Suffixes appended to a request row id to form the reference key stored on its parameters;
     * row 7's parameters are stored under "7:header" and "7:body".
     */
    companion object {
        const val HEADER_EXTENSION = ":header"
        const val BODY_EXTENSION = ":body"
    }

    override fun observe(): Flow<List<HttpRequestInfo>> {
        TODO("Not yet implemented")
    }

    /**
     * Selects request rows with the argument 1L and attaches to each the parameters found under
     * its own row-id references.
     */
    override fun load(): List<HttpRequestInfo> {
        return database.httpRequestInfoTableQueries.selectAllHttpRequestInfos(1L).executeAsList()
            .map {
                val (headerParamList, bodyParamList) = loadParamLists(it.rowId)
                HttpRequestInfoMapper.mapTableToPoko(
                    it,
                    headerList = headerParamList,
                    bodyList = bodyParamList
                )
            }
    }

    override fun delete(ids: List<String>): Boolean {
        // Runs inside one transaction; the first id whose delete reports true ends the loop and
        // the whole call returns true, otherwise it returns false after all ids.
        return database.transactionWithResult {
            for (id in ids) {
                if (delete(id)) return@transactionWithResult true
            }
            false
        }
    }

    override fun deleteAll(): Boolean {
        return try {
            database.httpRequestInfoTableQueries.deleteAllHttpRequestInfos()
            // Clears every request row, then every parameter row.
            ParameterInfoPersistenceService(database).deleteAll()
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    override fun save(model: HttpRequestInfo): Boolean {
        return try {
            database.httpRequestInfoTableQueries.insertHttpRequestInfoTable(
                HttpRequestInfoMapper.mapPokoToTable(model),
            )
            // Read straight after the insert so the new row's id can be used in the child
            // references below; if the insert gets row 12, body parameters get "12:body".
            val parentId = selectLastInsertedRowId()

            // Set httpRequestInfoReference of child models.
            model.bodyParameters?.forEach { it.httpRequestInfoReference = "$parentId$BODY_EXTENSION" }
            model.headerParameters?.forEach {
                it.httpRequestInfoReference = "$parentId$HEADER_EXTENSION"
            }
            // Store reference model.
            model.bodyParameters?.let { ParameterInfoPersistenceService(database).save(it) }
            model.headerParameters?.let { ParameterInfoPersistenceService(database).save(it) }

            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    fun loadByParentId(uuidReference: String): HttpRequestInfo? {
        val dbModel =
            database.httpRequestInfoTableQueries.selectHttpRequestInfoByParentId(
                parentId = uuidReference,
            ).executeAsList().lastOrNull()
        // With no matching row the let block is skipped and the method returns null.
        dbModel?.let {
            val (headerParamList, bodyParamList) = loadParamLists(dbModel.rowId)
            return HttpRequestInfoMapper.mapTableToPoko(
                it,
                headerList = headerParamList,
                bodyList = bodyParamList
            )
        }
        return null
    }

    fun selectLastInsertedRowId(): Long {
        return database.httpRequestInfoTableQueries.lastInsertedRowId().executeAsOne()
    }

    fun updateHttpRequestInfo(httpRequestInfo: HttpRequestInfo): Boolean {
        // last() throws when no row has this parent id, and the catch then turns that into a true
        // result.
        try {
            // Update HTTP Request Info
            val dbHttpRequestInfo =
                database.httpRequestInfoTableQueries.selectHttpRequestInfoByParentId(
                    httpRequestInfo.parentId,
                ).executeAsList().last()
            // Only url and httpMethod come from the argument; every other column keeps the stored
            // row's value.
            val updatedRequestInfo = dbHttpRequestInfo
                .copy(
                    url = httpRequestInfo.url,
                    httpMethod = httpRequestInfo.httpMethod,
                )
            database.httpRequestInfoTableQueries.insertHttpRequestInfoTable(updatedRequestInfo)

            // Get row id of current modified HTTP request info
            val rowId =
                database.httpRequestInfoTableQueries.selectRowIdByParentId(httpRequestInfo.parentId)
                    .executeAsList().lastOrNull()

            // Delete previous parameters.
            rowId?.let {
                // Parameters under the last row id for this parent are removed before the new
                // lists are saved under the same keys, so old and new parameters do not mix.
                ParameterInfoPersistenceService(database).delete("$rowId$HEADER_EXTENSION")
                ParameterInfoPersistenceService(database).delete("$rowId$BODY_EXTENSION")
            }
            // Save updated parameters.
            ParameterInfoPersistenceService(database).save(
                httpRequestInfo.bodyParameters?.onEach {
                    it.httpRequestInfoReference = "$rowId$BODY_EXTENSION"
                } ?: listOf(),
            )
            ParameterInfoPersistenceService(database).save(
                httpRequestInfo.headerParameters?.onEach {
                    it.httpRequestInfoReference = "$rowId$HEADER_EXTENSION"
                } ?: listOf(),
            )

            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Returns the header list first and the body list second; load and loadByParentId destructure
     * the pair in that order.
     */
    private fun loadParamLists(rowId: Long): Pair<List<ParameterInfo>, List<ParameterInfo>> {
        val headerParamList =
            ParameterInfoPersistenceService(database)
                .selectParameterInfoByHttpRequestInfoReference(
                    "$rowId$HEADER_EXTENSION",
                )
        val bodyParamList =
            ParameterInfoPersistenceService(database)
                .selectParameterInfoByHttpRequestInfoReference("$rowId$BODY_EXTENSION")

        return Pair(headerParamList, bodyParamList)
    }

    /**
     * Parameters are removed first because their keys come from row ids, which can only be
     * selected while the request rows with this parent id still exist.
     */
    override fun delete(id: String): Boolean {
        return try {
            // Delete reference models.
            database.httpRequestInfoTableQueries.selectRowIdByParentId(id).executeAsList()
                .onEach {
                    ParameterInfoPersistenceService(database).delete("$it$HEADER_EXTENSION")
                    ParameterInfoPersistenceService(database).delete("$it$BODY_EXTENSION")
                }
            // Finally, delete parent model.
            database.httpRequestInfoTableQueries.deleteHttpRequestInfoByParentId(id)
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }
}
