/*
 * Serializable pair of a token and an id, both required and non-null.
 */
package com.ixberia.cmf.mp.model.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceRegistrationInfo(val token: String, val id: String)
