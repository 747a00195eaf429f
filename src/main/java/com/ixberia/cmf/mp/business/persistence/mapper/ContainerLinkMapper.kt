/*
 * Converts a ContainerLink to a ContainerLinkTable row and back. The row holds no request data, so
 * the caller must load the HttpRequestInfo first and pass it to the read mapping.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink

import daldebex.ContainerLinkTable

object ContainerLinkMapper {

    /**
     * parentId is written to the row, but the reverse mapping below does not pass it on to
     * ContainerLink.
     */
    fun mapPokoToTable(containerLink: ContainerLink): ContainerLinkTable {
        return ContainerLinkTable(
            0L,
            title = containerLink.title,
            referenceContainerId = containerLink.referenceContainerId,
            referenceBlockId = containerLink.referenceBlockId,
            uuidReference = containerLink.uuidReference,
            parentId = containerLink.parentId
        )
    }

    fun mapContainerLinkToContainerLinkPOKO(
        containerLinks: ContainerLinkTable, httpRequestInfo: HttpRequestInfo
    ): ContainerLink {
        return ContainerLink(
            title = containerLinks.title,
            referenceContainerId = containerLinks.referenceContainerId,
            referenceBlockId = containerLinks.referenceBlockId,
            requestInfo = httpRequestInfo,
            uuidReference = containerLinks.uuidReference
        )
    }
}
