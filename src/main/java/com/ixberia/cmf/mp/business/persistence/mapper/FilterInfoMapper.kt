package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.filter.FilterInfo

import daldebex.FilterInfoTable

import java.util.ArrayList

class FilterInfoMapper {

    fun mapFilterInfoTAbleToFilterInfoPoko(filterInfoTable: FilterInfoTable): FilterInfo {
        // filterValues always starts empty, because values live in their own table. The caller
        // must load and attach them separately.
        return FilterInfo(
            name = filterInfoTable.name,
            ordinal = filterInfoTable.ordinal,
            id = filterInfoTable.id,
            multiSelect = filterInfoTable.multiSelect,
            filterValues = ArrayList()
        )
    }

    fun mapFilterInfoPokoToFilterInfoTable(filterInfo: FilterInfo): FilterInfoTable {
        // The leading 0L fills the first column as a placeholder, and this mapper never reads it
        // back.
        return FilterInfoTable(
            0L,
            id = filterInfo.id,
            ordinal = filterInfo.ordinal,
            name = filterInfo.name,
            multiSelect = filterInfo.multiSelect
        )
    }

}
