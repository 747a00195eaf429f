/*
 * Enumerates the request authentication modes, NONE or BEARER.
 */
package com.ixberia.cmf.mp.model.enums.system

import kotlinx.serialization.Serializable

@Serializable
public enum class AuthType {
    NONE, BEARER
}
