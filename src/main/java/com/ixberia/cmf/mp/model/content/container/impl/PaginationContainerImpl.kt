/*
 * Holds one page of string items as a serializable data class, with nullable links to the next and
 * previous pages and to its parent container and itself.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.container.PaginationContainer
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized polymorphically under the name DTOPaginationContainer; title, nextPage and
 * previousPage are var, so they can be reassigned after construction while the other fields stay
 * fixed, and type defaults to ContainerType.DTOPaginationContainer when the constructor omits it.
 */
@Polymorphic
@Serializable
@SerialName("DTOPaginationContainer")
data class PaginationContainerImpl(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOPaginationContainer")
    override val type: ContainerType = ContainerType.DTOPaginationContainer,
    override val items: List<String>,
    override var nextPage: ContainerLink?,
    override var previousPage: ContainerLink?,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
): PaginationContainer<String>()
