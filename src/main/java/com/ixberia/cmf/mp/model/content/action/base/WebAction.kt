/*
 * Describes a serializable action that points to a URL. It carries the action fields it overrides
 * from BaseAction, plus the target address and an authentication type that defaults to NONE.
 */
package com.ixberia.cmf.mp.model.content.action.base

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.enums.system.AuthType
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When built or decoded without a uuidReference, each instance gets a new random UUID, so the
 * reference stays the same across runs only if it is supplied. parentId is the one mutable field
 * and may be null.
 */
@SerialName("DTOWebAction")
@Serializable
class WebAction(
        override val name: String,
        @SerialName("DTOWebAction")
        override val type: Type = Type.DTOWebAction,
        override var parentId: String?,
        override val displayType: DisplayType,
        @Serializable(with = IconSerializer::class)
        override val icon: Icon,
        val url: String,
        override val uuidReference: String = UUID.randomUUID().toString(),
        val authType: AuthType = AuthType.NONE

) : BaseAction()
