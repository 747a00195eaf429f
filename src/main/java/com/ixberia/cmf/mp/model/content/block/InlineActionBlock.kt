/*
 * Defines a serializable content block that carries one BaseAction, plus the ordinal, id, optional
 * title and type it overrides from Block.
 */
package com.ixberia.cmf.mp.model.content.block

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.serializer.BlockTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type property defaults to BlockType.DTOInlineActionBlock, so a block constructed without a
 * type still reports this kind.
 */
@SerialName("DTOInlineActionBlock")
@Serializable
class InlineActionBlock(
    override val ordinal: Long,
    override val id: String,
    override var title: String? = null,
    // The block type is written under the block's own serial name
    @SerialName("DTOInlineActionBlock")
    @Serializable(with = BlockTypeSerializer::class)
    override var type: BlockType = BlockType.DTOInlineActionBlock,

    val action: BaseAction,
) : Block()
