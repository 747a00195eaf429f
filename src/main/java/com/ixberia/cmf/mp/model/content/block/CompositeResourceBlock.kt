/*
 * Models a content block that carries a composite resource for kotlinx.serialization. It supplies
 * Block's ordinal, id, title and type, and adds a description, the nullable resource and an
 * optional resource id.
 */
package com.ixberia.cmf.mp.model.content.block

import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.resource.CompositeResource
import com.ixberia.cmf.mp.model.serializer.BlockTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTOCompositeResourceBlock is the class's serial name as a Block subtype. Type defaults to the
 * matching BlockType and is encoded by BlockTypeSerializer under that same key. ResourceId may be
 * absent from input and is then null.
 */
@Serializable
@SerialName("DTOCompositeResourceBlock")
class CompositeResourceBlock(
    override val ordinal: Long,
    override val id: String,
    override var title: String?,
    @SerialName("DTOCompositeResourceBlock")
    @Serializable(with = BlockTypeSerializer::class)
    override var type: BlockType = BlockType.DTOCompositeResourceBlock,
    val description: String?,
    var resource: CompositeResource?,
    val resourceId: String? = null
) : Block()
