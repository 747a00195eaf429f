/*
 * Kinds of parameter values, serialized by constant names such as CurrentDateTime.
 */
package com.ixberia.cmf.mp.model.enums.action

import kotlinx.serialization.Serializable

@Serializable
enum class ParameterType {
    Boolean, CurrentDateTime, String, Float, File, Long, List
}
