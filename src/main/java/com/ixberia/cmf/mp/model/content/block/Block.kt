/*
 * Common properties every block subtype supplies. title and type are var, so they can change after
 * construction.
 */
package com.ixberia.cmf.mp.model.content.block

import com.ixberia.cmf.mp.model.enums.content.BlockType
import kotlinx.serialization.Serializable

/**
 * Polymorphic base of the blocks of a block container, ordered by ordinal.
 */
@Serializable
abstract class Block {
    abstract val ordinal: Long
    abstract val id: String
    abstract var title: String?
    abstract var type: BlockType
}
