/*
 * Serializable wrapper pairing an integer result code with an optional payload and message.
 */
package com.ixberia.cmf.mp.model

import kotlinx.serialization.Serializable

@Serializable
data class RestResult<out T>(
    val resultCode: Int,
    val returnObject: T?,
    val returnMessage: String? = null,
)
