/*
 * Continues a container deletion once its blocks are gone; the boolean it receives is true when
 * block removal failed. It then deletes the container's actions, the container itself, and the
 * menu items whose parent id is the container id, in that order. Each step runs only when the
 * previous one returned false. The first step that returns true is logged, its flag goes to
 * completion, and the chain stops there.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.business.persistence.impl.MenuItemPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl.Companion.TAG

import io.github.aakira.napier.Napier

internal class ContainerDeleteCallback(
    private val containerId: String,
    private val completion: ((isSuccessful: Boolean) -> Unit)?,
    private val repository: ContainerRepositoryImpl
) : (Boolean) -> Unit // true on error
{
    override fun invoke(blockError: Boolean) {
        if (blockError) {
            Napier.d("$TAG Could not delete blocks for container $containerId")
            completion?.invoke(blockError)
        } else {
            val actionsError = repository.actionPersistenceService.delete(containerId)
            if (actionsError) {
                Napier.d("$TAG Could not delete actions for container $containerId")
                completion?.invoke(actionsError)
            } else {
                val containerError = repository.containerPersistenceService.delete(containerId)
                if (containerError) {
                    Napier.d("$TAG Could not delete container $containerId")
                    completion?.invoke(containerError)
                } else {
                    val menuItemPersistence = MenuItemPersistenceServiceImpl(repository.database)
                    val menuItemDeletionError = menuItemPersistence.deleteByParentId(containerId)
                    if (menuItemDeletionError) {
                        Napier.d("$TAG Could not delete menuItems $containerId")
                        completion?.invoke(menuItemDeletionError)
                    } else {
                        // Every step succeeded, so containerError is false here and completion
                        // receives false; when completion is null, no outcome is reported.
                        completion?.invoke(containerError)
                    }
                }
            }
        }
    }
}
