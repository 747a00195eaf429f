/*
 * Builds the EntryPointTable data row from the six values that the entry-point cursor mapper
 * decodes.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.model.enums.action.Icon

import daldebex.EntryPointTable

/**
 * Default mapper for the by-ordinal select, building EntryPointTable from its six values in
 * positional order; the first parameter is the row id.
 */
internal object SelectEntryPointByOrdinalRowMapper : Function6<Long, String, String, Int, ModuleType, Icon, EntryPointTable> {
    /**
     * id and label are both String, so swapping them here or in EntryPointTable would still
     * compile and silently mix them up.
     */
    override operator fun invoke(
        rowId: Long,
        id: String,
        label: String,
        ordinal: Int,
        moduleType: ModuleType,
        icon: Icon
    ) = EntryPointTable(
        rowId,
        id,
        label,
        ordinal,
        moduleType,
        icon
    )
}
