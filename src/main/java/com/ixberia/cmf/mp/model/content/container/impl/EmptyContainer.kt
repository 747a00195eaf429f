/*
 * A serializable container that holds only a version, id, titles and links, with no content; it is
 * marked deprecated, so code that uses it gets a compiler warning.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name DTOEmptyContainer identifies this subtype when a Container is serialized
 * polymorphically, and type defaults to the matching enum value; title is the only property that
 * can be changed after construction.
 */
@Polymorphic
@Serializable
@SerialName("DTOEmptyContainer")
@Deprecated("Deprecated in favor of overlays for container with no content")
class EmptyContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String? = null,
    override val subtitle: String? = null,
    @SerialName("DTOEmptyContainer") override val type: ContainerType = ContainerType.DTOEmptyContainer,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?) : Container() {
}
