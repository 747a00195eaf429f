/*
 * Activation modes SINGLE, MULTIPLE and DONE, serialized by their constant names.
 */
package com.ixberia.cmf.mp.model.enums.action

import kotlinx.serialization.Serializable

@Serializable
enum class ActivationType {
    SINGLE, MULTIPLE, DONE
}
