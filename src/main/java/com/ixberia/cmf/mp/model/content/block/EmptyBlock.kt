/*
 * Models a block that holds only the ordinal, id, title and type it supplies to Block, serialized
 * with kotlinx.serialization.
 */
package com.ixberia.cmf.mp.model.content.block

import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.serializer.BlockTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTOEmpty is this class's serial name as a Block subtype. Type defaults to BlockType.DTOEmpty and
 * is encoded by BlockTypeSerializer.
 */
@Serializable
@SerialName("DTOEmpty")
class EmptyBlock(
    override val ordinal: Long,
    override val id: String,
    override var title: String?,
    @SerialName("DTOEmpty")
    @Serializable(with = BlockTypeSerializer::class)
    override var type: BlockType = BlockType.DTOEmpty
) : Block()
