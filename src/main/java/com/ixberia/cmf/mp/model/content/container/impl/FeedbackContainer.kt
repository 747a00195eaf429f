package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A feedback container with an URI.
 */
@Polymorphic
@Serializable
@SerialName("DTOFeedbackContainer")
class FeedbackContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOFeedbackContainer")
    override val type: ContainerType = ContainerType.DTOFeedbackContainer,
    var uri: String,
    var ticketCategoryUri: String = "todo",
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?
) : Container()
