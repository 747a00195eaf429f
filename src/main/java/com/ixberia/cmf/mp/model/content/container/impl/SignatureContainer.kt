/*
 * Holds a signature-sending action with the messages shown above and below it, and links that
 * action back to this container by id when the container is built.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name marks this subtype in polymorphic Container JSON, so it must match what the
 * other side of the exchange sends.
 */
@Polymorphic
@Serializable
@SerialName("DTOSignatureContainer")
data class SignatureContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOSignatureContainer") override val type: ContainerType = ContainerType.DTOSignatureContainer,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
    val sendSignatureAction: ContainerAction,
    val upperMessage: String,
    val lowerMessage: String
) : Container() {

    init {
        // Sets parentId on the action object that was passed in, so if one action is shared by two
        // containers, the last one built wins.
        sendSignatureAction.parentId = this.id
    }
}
