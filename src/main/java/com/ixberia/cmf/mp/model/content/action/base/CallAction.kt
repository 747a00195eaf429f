/*
 * Describes a serializable action holding a phone number to call, along with the common action
 * fields it overrides from BaseAction.
 */
package com.ixberia.cmf.mp.model.content.action.base

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * uuidReference gets a fresh random UUID whenever it is absent at construction or decoding; type
 * is serialized under the key DTOCallAction, and parentId stays mutable.
 */
@Serializable
@SerialName("DTOCallAction")
data class CallAction(val phoneNumber: String, override val name: String, @SerialName("DTOCallAction") override val type: Type = Type.DTOCallAction, override var parentId: String?, override val displayType: DisplayType, @Serializable(IconSerializer::class) override val icon: Icon, override val uuidReference: String = UUID.randomUUID().toString()): BaseAction()
