/*
 * Reads the menu item rows returned for the referenced container id and writes back only those
 * whose targetContainerId differs from container.id. The writes run one by one outside any
 * transaction, so a failure partway leaves the earlier items rewritten and the later ones
 * untouched.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.business.persistence.impl.MenuItemPersistenceServiceImpl
import com.ixberia.cmf.mp.model.content.container.Container

import daldebex.MenuItemTable

/**
 * Refreshes the container field of the stored menu items that link to the container with
 * [referenceContainerId]: each points at the synced container's id and keeps everything else. Returns true on failure, like the
 * other Boolean methods of the service.
 */
internal fun MenuItemPersistenceServiceImpl.updateMenuItemByReferenceId(
    referenceContainerId: String,
    container: Container
): Boolean {
    // The select runs once, and executeAsList loads every row before any insert starts.
    return try {
        database.menuTableQueries.selectMenuItemByReferencedContainerId(referenceContainerId)
            .executeAsList()
            // REPLACE deletes the row first, and with it the item's point-of-interest or
            // appointment row: only items whose container changed are written.
            .filter { it.targetContainerId != container.id }
            .forEach {
                // Copies every column from the read row, including rowId, so the write lands on
                // that same row. Only targetContainerId is replaced, by container.id.
                database.menuTableQueries.insertMenuItem(
                    MenuItemTable(
                        it.rowId, it.id, it.ordinal, it.title, it.subtitle, it.image, it.parentId,
                        it.menuStyle, it.icons, it.color, container.id, it.enabled, it.type,
                        it.progress, it.uuidReference
                    )
                )
            }
        // Success is reported as false, including when no item matched or none needed a change.
        false
    } catch (exc: Exception) {
        // Any exception from the select or from any insert ends the loop. It is printed and
        // reported as true.
        exc.printStackTrace()
        true
    }
}
