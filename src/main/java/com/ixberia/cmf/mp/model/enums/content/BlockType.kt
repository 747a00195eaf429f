/*
 * Content block kinds, each named after a DTO block class.
 */
package com.ixberia.cmf.mp.model.enums.content

import com.ixberia.cmf.mp.model.serializer.BlockTypeSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Serialized through BlockTypeSerializer instead of the default name-based enum encoding.
 */
@Polymorphic
@Serializable(with = BlockTypeSerializer::class)
enum class BlockType {
    DTOMenuBlock,
    DTOLeafResourceBlock,
    DTOTextBlock,
    DTOEmpty,
    DTOCompositeResourceBlock,
    DTOMapBlock,
    DTOInlineActionBlock
}
