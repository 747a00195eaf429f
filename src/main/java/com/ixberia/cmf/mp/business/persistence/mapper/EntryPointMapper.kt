/*
 * Converts between the EntryPoint model and its EntryPointTable row. The row stores no container
 * link, so the read mapping takes a ContainerLink that the caller supplies.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.EntryPoint

import daldebex.EntryPointTable

object EntryPointMapper {

    fun mapEntryPointTableToEntryPointPoko(
        entryPointTable: EntryPointTable, containerLink: ContainerLink
    ): EntryPoint {
        return EntryPoint(
            id = entryPointTable.id,
            label = entryPointTable.label,
            ordinal = entryPointTable.ordinal,
            icon = entryPointTable.icon,
            containerLink = containerLink,
            moduleType = entryPointTable.moduleType
        )
    }

    /**
     * A null icon is stored as Icon.QUESTION_MARK, so a round trip turns a missing icon into
     * QUESTION_MARK rather than null.
     */
    fun mapEntryPointPokoToEntryPointTable(entryPoint: EntryPoint): EntryPointTable {
        return EntryPointTable(
            0L,
            id = entryPoint.id,
            label = entryPoint.label,
            ordinal = entryPoint.ordinal,
            icon = entryPoint.icon ?: Icon.QUESTION_MARK,
            moduleType = entryPoint.moduleType
        )
    }
}
