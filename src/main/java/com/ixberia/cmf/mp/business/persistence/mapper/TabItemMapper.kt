/*
 * Converts tab items to and from `TabItemTable` rows. The row keeps no link data, so reading a tab
 * back needs a `ContainerLink` that the caller resolves separately and passes in.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.TabItem

import daldebex.TabItemTable

object TabItemMapper {

    fun mapPokoToTabItemTable(tabItem: TabItem): TabItemTable {
        // `parentId!!` throws when the tab item has no parent, so only tab items already attached
        // to a parent can be mapped to a row.
        return TabItemTable(
            name = tabItem.name,
            ordinal = tabItem.ordinal,
            containerType = tabItem.containerType,
            parentId = tabItem.parentId!!,
            icon = tabItem.icon,
            uuid = tabItem.uuid,
        )
    }

    fun mapTabItemTableToPoko(tabItemTable: TabItemTable, containerLink: ContainerLink): TabItem {
        // `tabLink` comes entirely from the supplied `containerLink`, and every other field is
        // copied from the row unchanged.
        return TabItem(
            name = tabItemTable.name,
            ordinal = tabItemTable.ordinal,
            tabLink = containerLink,
            containerType = tabItemTable.containerType,
            parentId = tabItemTable.parentId,
            icon = tabItemTable.icon,
            uuid = tabItemTable.uuid,
        )
    }
}
