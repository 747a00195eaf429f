package com.ixberia.cmf.mp.model.content.action.http

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import com.ixberia.cmf.mp.model.structure.ContainerLink
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Represents the http container action.
 * @property containerLink Container Link
 * @see ContainerLink
 * @property name the action name or description.
 * @property type the type ID of the action.
 * @property parentId the parent ID of the action, used for [type] that have related contents with action.
 * @property displayType the way how the Action is presented on the Screen
 * @property icon the icon for this action.
 * @property uuidReference the UUID to reference it when a explicityType is invalid.
 * @see BaseAction
 * */
@Serializable
@SerialName("DTOContainerAction")
data class ContainerAction(
    val containerLink: ContainerLink,
    override val name: String,
    @SerialName("DTOContainerAction")
    override val type: Type = Type.DTOContainerAction,
    @Transient
    override var parentId: String? = "",
    override val displayType: DisplayType = DisplayType.Generic,
    @Serializable(with = IconSerializer::class)
    override val icon: Icon,
    override val uuidReference: String = UUID.randomUUID().toString()
) : BaseAction()
