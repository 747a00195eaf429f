/*
 * Serializable model of a user-profile container that carries three endpoint URIs (retrieve, data
 * update, picture update) alongside the shared Container fields and the links to its parent and to
 * itself.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name is the polymorphic discriminator for Container subclasses. Because
 * type has a default, decoding input that omits it yields ContainerType.DTOUserProfileContainer.
 */
@Serializable
@SerialName("DTOUserProfileContainer")
@Polymorphic
data class UserProfileContainer(
    override val contentVersion: Long,

    override val id: String,

    override var title: String?,

    override val subtitle: String?,

    @SerialName("DTOUserProfileContainer")
    override val type: ContainerType = ContainerType.DTOUserProfileContainer,

    val retrieveUri: String,

    val dataUpdateUri: String,

    val pictureUpdateUri: String,

    override val parentContainerLink: ContainerLink?,

    override val selfContainerLink: ContainerLink?

) : Container()
