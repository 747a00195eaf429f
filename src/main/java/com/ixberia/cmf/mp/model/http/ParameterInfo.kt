/*
 * Holds one keyed, typed HTTP parameter that kotlinx serialization can encode, with its two
 * transient fields left out of the encoded form.
 */
package com.ixberia.cmf.mp.model.http

import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ParameterInfo(
    val key            : String,
    val parameterType  : ParameterType,
    val required       : Boolean,
    var value          : String?,
    @Transient
    var httpRequestInfoReference : String = "",
    @Transient
    var resource       : UniversalByteArray? = null,
) {
    companion object{
        /**
         * Always marks the parameter required, the type falls back to String, and both transient
         * fields keep their defaults.
         */
        fun createParameterInfoByKeyValue(key : String, value : String, parameterType: ParameterType = ParameterType.String) : ParameterInfo {
            return ParameterInfo(key, parameterType, true, value)
        }
    }

}
