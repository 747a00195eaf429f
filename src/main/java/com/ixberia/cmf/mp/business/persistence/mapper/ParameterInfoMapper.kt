/*
 * Converts a ParameterInfo to a ParameterInfoTable row and back, copying every field including
 * httpRequestInfoReference, which links the parameter to its request row.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.http.ParameterInfo

import daldebex.ParameterInfoTable

object ParameterInfoMapper {

    fun mapPOKOToTable(parameterInfo: ParameterInfo): ParameterInfoTable {
        return ParameterInfoTable(
            0L,
            httpRequestInfoReference = parameterInfo.httpRequestInfoReference,
            key = parameterInfo.key,
            parameterType = parameterInfo.parameterType,
            required = parameterInfo.required,
            value = parameterInfo.value
        )
    }

    fun mapTableToPOKO(paramInfoTable: ParameterInfoTable): ParameterInfo {
        val newParamInfo = ParameterInfo(
            key = paramInfoTable.key,
            parameterType = paramInfoTable.parameterType,
            required = paramInfoTable.required,
            value = paramInfoTable.value
        )
        // httpRequestInfoReference is not a constructor argument, so it is assigned afterwards.
        // Skipping this would return a parameter without its request reference.
        newParamInfo.httpRequestInfoReference = paramInfoTable.httpRequestInfoReference
        return newParamInfo
    }
}
