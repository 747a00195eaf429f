/*
 * Defines a serializable REST action that holds the HTTP request details, activation type,
 * validity bounds and display settings, and is registered for polymorphic JSON under the serial
 * name DTORestAction. deepCopy duplicates it by encoding it to a JSON tree and decoding that tree
 * back.
 */
package com.ixberia.cmf.mp.model.content.action.http

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * parentId is transient, so it is never written to JSON, and each decoded instance, including a
 * deepCopy result, starts with the default empty string rather than the source's parentId.
 */
@Serializable
@SerialName("DTORestAction")
data class RestAction(
    val confirmationText: String?,
    val validUntil: String?,
    val validFrom: String?,
    val requestInfo: HttpRequestInfo,
    val activationType: ActivationType,
    override val name: String,
    @SerialName("DTORestAction")
    override val type: Type = Type.DTORestAction,
    @Transient
    override var parentId: String? = "",
    override val displayType: DisplayType,
    @Serializable(with = IconSerializer::class)
    override val icon: Icon? = Icon.INFO,
    override val uuidReference: String = UUID.randomUUID().toString()
) : BaseAction()
{
    // Copies the action through a JSON round trip.
    fun deepCopy(): RestAction {
        val json= JsonConfig(false).json()
        // serializer() is the generated RestAction serializer, so the tree holds only this class's
        // non-transient properties.
        val element = json.encodeToJsonElement(serializer(), this)
        // Decoding uses a second JsonConfig instance built with the same argument as the encoder,
        // and returns a newly constructed RestAction rather than the receiver.
        return JsonConfig(false).json().decodeFromJsonElement(serializer(), element)
    }
}
