/*
 * Builds an EntryPointTable from six values, passing them to its constructor unchanged and in the
 * same order.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.model.enums.action.Icon

import daldebex.EntryPointTable

/**
 * Being a Function6 singleton, it can be passed wherever a six-argument function returning
 * EntryPointTable is expected.
 */
internal object SelectEntryPointById2 : Function6<Long, String, String, Int, ModuleType, Icon, EntryPointTable> {
    override operator fun invoke(
        id: Long,
        id_: String,
        label: String,
        entry_point_position: Int,
        moduleType: ModuleType,
        icon: Icon
    ) = EntryPointTable(
        id,
        id_,
        label,
        entry_point_position,
        moduleType,
        icon
    )
}
