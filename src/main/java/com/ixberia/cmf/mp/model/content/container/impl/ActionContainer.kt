/*
 * Defines a container that holds one optional action alongside the shared container fields, and
 * registers it for polymorphic kotlinx.serialization under the name DTOActionContainer.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
@SerialName("DTOActionContainer")
data class ActionContainer(
    override val contentVersion: Long,

    override val id: String,

    override val subtitle: String?,

    override var title: String?,

    @SerialName("DTOActionContainer")
    override val type: ContainerType = ContainerType.DTOActionContainer,

    var action: BaseAction?,

    override val parentContainerLink: ContainerLink?,

    override val selfContainerLink: ContainerLink?
) : Container()
