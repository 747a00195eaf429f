package com.ixberia.cmf.mp.model.content.filter

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A possible value in a [FilterProperty].
 * Values are linked to one filter type.
 *
 * @property id The unique ID of the value.
 * @property color The color associated with the value.
 * @property ordinal A number indicating the priority.
 * @property displayName The name of the value.
 * @property queryParam The internal name of the value used for filtering.
 * @property chipName Internal data. The name of the parent filter type.
 */
@Serializable
data class FilterValue(
    val id: String,
    val color: String? = null,
    val ordinal: Long,
    val displayName: String,
    val queryParam: String,
    @Transient val chipName: String? = null
)
