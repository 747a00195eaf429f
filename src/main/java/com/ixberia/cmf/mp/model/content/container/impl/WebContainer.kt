/*
 * Models a web content container for kotlinx.serialization: it holds the shared container fields
 * plus the WebAction it carries, and only title can be reassigned after construction.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.base.WebAction
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under polymorphic serialization, "DTOWebContainer" names this subtype; the type property
 * defaults to ContainerType.DTOWebContainer and is encoded under that same key, not "type".
 */
@Serializable
@SerialName("DTOWebContainer")
class WebContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOWebContainer")
    override val type: ContainerType = ContainerType.DTOWebContainer,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
    val webAction: WebAction
) : Container()
