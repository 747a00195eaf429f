/*
 * Converts an HttpRequestInfo to an HttpRequestInfoTable row and back. Headers and body parameters
 * are not in the row, so the caller loads them and passes them to mapTableToPoko.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.http.ParameterInfo

import daldebex.HttpRequestInfoTable

import io.ktor.http.ContentType

object HttpRequestInfoMapper {

    fun mapPokoToTable(httpRequestInfo: HttpRequestInfo): HttpRequestInfoTable {
        // mediaType is stored as text and parsed back with ContentType.parse, and null stays null.
        return HttpRequestInfoTable(
            0L,
            httpMethod = httpRequestInfo.httpMethod,
            url = httpRequestInfo.url,
            parentId = httpRequestInfo.parentId,
            mediaType = httpRequestInfo.mediaType?.toString()
        )
    }

    fun mapTableToPoko(
        infoTable: HttpRequestInfoTable,
        headerList: List<ParameterInfo>,
        bodyList: List<ParameterInfo>
    ): HttpRequestInfo {
        val newHttpRequestInfo = HttpRequestInfo(
            infoTable.url,
            infoTable.httpMethod,
            headerList,
            bodyList,
            infoTable.mediaType?.let { ContentType.parse(it) }

        )
        // parentId is not a constructor argument, so it is copied after construction.
        newHttpRequestInfo.parentId = infoTable.parentId
        return newHttpRequestInfo
    }

}
