/*
 * Holds a badge id with its Long count, serializable by kotlinx.serialization.
 */
package com.ixberia.cmf.mp.model.content

import kotlinx.serialization.Serializable

@Serializable
data class BadgePair(val id: String, val count: Long)
