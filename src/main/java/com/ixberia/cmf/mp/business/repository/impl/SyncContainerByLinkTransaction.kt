/*
 * Body of a SQLDelight transaction that returns a Boolean. It updates the container, deletes any
 * container stored under the link's referenced id, then saves the container and returns the save's
 * result.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.squareup.sqldelight.TransactionWithReturn

import io.github.aakira.napier.Napier

internal class SyncContainerByLinkTransaction(private val impl: com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl, private val containerResult: com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>, private val containerLink: com.ixberia.cmf.mp.model.structure.ContainerLink) : (TransactionWithReturn<Boolean>) -> Boolean {
    override fun invoke(tx: TransactionWithReturn<Boolean>): Boolean {
        impl.updateContainer(containerResult.returnObject)
        if (impl.checkContainerExistenceById(
                containerLink.referenceContainerId
            )
        ) {
            impl.deleteContainerById(
                containerLink.referenceContainerId,
                SyncContainerByLinkDeleteFailureLogger
            )
        }
        // The transaction's Boolean is exactly what saveContainer returns, and the debug line is
        // written only when that value is true.
        return impl.saveContainer(
            containerResult.returnObject
        ).also {
            if (it) {
                Napier.d("Failed to save container: $it")
            }
        }
    }
}
