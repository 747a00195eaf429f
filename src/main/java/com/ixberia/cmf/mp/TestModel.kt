/*
 * Serializable data holding userId, id, title and completed; toString replaces the generated one
 * to put the title in single quotes.
 */
package com.ixberia.cmf.mp

import kotlinx.serialization.Serializable

@Serializable
data class TestModel(
        val userId: Int,
        val id: Int,
        val title: String,
        val completed: Boolean) {

    override fun toString(): String {
        return "TestModel(userId=$userId, id=$id, title='$title', completed=$completed)"
    }
}
