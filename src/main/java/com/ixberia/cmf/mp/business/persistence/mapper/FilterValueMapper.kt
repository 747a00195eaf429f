package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.filter.FilterValue

import daldebex.FilterValueTable

class FilterValueMapper {

    fun mapFilterValueTableToFilterValuePoko(
        filterValueTable: FilterValueTable, filterInfoName: String
    ): FilterValue {
        // chipName is derived rather than stored. For example, filter "Size" with value "Large"
        // gives "Size: Large". If the filter name changes, it must be passed in fresh.
        return FilterValue(
            id = filterValueTable.id,
            ordinal = filterValueTable.ordinal,
            color = filterValueTable.color,
            displayName = filterValueTable.displayName,
            chipName = "$filterInfoName: ${filterValueTable.displayName}",
            queryParam = filterValueTable.queryParam
        )
    }

    fun mapFilterValuePokoToFilterValueTable(
        filterValue: FilterValue, foreignKey: Long
    ): FilterValueTable {
        // foreignKey ties this row to its parent filter row. chipName is not stored, because the
        // read side rebuilds it.
        return FilterValueTable(
            0L,
            id = filterValue.id,
            ordinal = filterValue.ordinal,
            displayName = filterValue.displayName,
            color = filterValue.color,
            queryParam = filterValue.queryParam,
            filterInfoRef = foreignKey
        )
    }
}
