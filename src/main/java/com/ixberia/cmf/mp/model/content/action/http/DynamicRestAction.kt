/*
 * Describes an HTTP-backed action that carries a title, an optional current value and request
 * details alongside the shared action fields. It can also duplicate itself by serializing to JSON
 * and decoding the result back.
 */
package com.ixberia.cmf.mp.model.content.action.http

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Registered under the serial name "DTODynamicRestAction", so encoded JSON and decoding both rely
 * on that exact string.
 */
@Serializable
@SerialName("DTODynamicRestAction")
data class DynamicRestAction(
    val title:String,
    val currentValue:String?,
    val requestInfo: HttpRequestInfo,
    override val name: String,
    @SerialName("DTODynamicRestAction")
    override val type: Type = Type.DTODynamicRestAction,
    override var parentId:String?,
    override val displayType: DisplayType,
    @Serializable(with = IconSerializer::class)
    override val icon: Icon,
    override val uuidReference: String  = UUID.randomUUID().toString(),
):BaseAction(){
    /**
     * A round trip through a JsonElement builds new nested objects such as requestInfo, whereas
     * the data-class copy() would share them with the original.
     */
    fun deepCopy(): DynamicRestAction {
        val json = JsonConfig().json()
        val jsonElement = json.encodeToJsonElement(serializer(), this)
        return JsonConfig().json().decodeFromJsonElement(serializer(), jsonElement)
    }
}
