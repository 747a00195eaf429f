/*
 * Syncs one container through the repository and hands just the synced container, without its
 * result code, to a callback.
 */
package com.ixberia.cmf.mp.business.repository.impl

internal suspend fun syncAndLoadContainer(impl: com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl, containerReference: com.ixberia.cmf.mp.model.structure.ContainerLink, onComplete: (com.ixberia.cmf.mp.model.content.container.Container?) -> Unit) {
    onComplete(
        impl.syncContainer(containerReference)
            .returnObject
    )
}
