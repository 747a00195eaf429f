/*
 * A serializable category record holding a name and an id, both strings.
 */
package com.ixberia.cmf.mp.model.content

import kotlinx.serialization.Serializable

@Serializable
data class Category(val name: String, val id: String)
