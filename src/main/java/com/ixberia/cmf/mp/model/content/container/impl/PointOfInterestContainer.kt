/*
 * Defines a serializable container record that carries a list of point-of-interest items alongside
 * the shared container fields inherited from Container.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serializes under the polymorphic name DTOPointOfInterestContainer. Its type property
 * is also renamed to that string, so the encoded key is not "type". When decoding input that lacks
 * this key, type falls back to ContainerType.DTOPointOfInterestContainer.
 */
@Polymorphic
@Serializable
@SerialName("DTOPointOfInterestContainer")
data class PointOfInterestContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,

    @SerialName("DTOPointOfInterestContainer")
    override val type: ContainerType = ContainerType.DTOPointOfInterestContainer,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,

    val pointOfInterestItems: List<PointOfInterestItem>
) : Container()
