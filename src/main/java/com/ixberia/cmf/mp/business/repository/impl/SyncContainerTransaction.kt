/*
 * Transaction body for storing a synced container. Any container already stored under the link's
 * referenced id is deleted first, then the new container is saved together with the result code.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.squareup.sqldelight.TransactionWithoutReturn

import io.github.aakira.napier.Napier

internal class SyncContainerTransaction(private val impl: com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl, private val containerReference: com.ixberia.cmf.mp.model.structure.ContainerLink, private val containerResult: com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(tx: TransactionWithoutReturn) {
        if (impl.checkContainerExistenceById(
                containerReference.referenceContainerId
            )
        ) {
            impl.deleteContainerById(
                containerReference.referenceContainerId,
                SyncContainerDeleteFailureLogger
            )
        }
        // This save also takes the result code. A true return is logged as an error and false as
        // info, and nothing is returned to the transaction.
        if (impl.saveContainer(
                containerResult.returnObject,
                containerResult.resultCode
            )
        ) {
            Napier.e("Could not save container!")
        } else {
            Napier.i("Container saved")
        }
    }
}
