/*
 * Serializable list of four countries, encoded by constant name as written.
 */
package com.ixberia.cmf.mp.model.enums.poi

import kotlinx.serialization.Serializable

@Serializable
enum class Country {
    Austria,
    Germany,
    Italy,
    Switzerland
}
