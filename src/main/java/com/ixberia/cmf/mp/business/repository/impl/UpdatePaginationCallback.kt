/*
 * Serves as the body of an SQLDelight transaction. If the repository finds a container with the
 * page's referenceContainerId, the page result's returnObject is written as a pagination
 * container. Otherwise the callback only logs and writes nothing.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.PaginationContainer
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.squareup.sqldelight.TransactionWithoutReturn

import io.github.aakira.napier.Napier

internal class UpdatePaginationCallback(
    private val repository: ContainerRepositoryImpl,
    private val page: ContainerLink,
    private val containerPageResult: RestResult<Container>
) :
    (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        if (repository.checkContainerExistenceById(page.referenceContainerId)) {
            // This cast throws if returnObject is null or is not a PaginationContainer.
            repository.containerPersistenceService.updatePaginationContainer(containerPageResult.returnObject as PaginationContainer<Any>)
        } else {
            Napier.d("PaginationContainer does not exist - thats an error!")
        }
    }
}
