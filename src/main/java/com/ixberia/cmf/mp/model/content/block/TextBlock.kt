package com.ixberia.cmf.mp.model.content.block

import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.serializer.BlockTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Level is transient, so it is never written and always comes back null after decoding; the type
 * property uses the same "DTOTextBlock" name as the class discriminator value.
 */
@Serializable
@SerialName("DTOTextBlock")
data class TextBlock(
    val text: String?,
    override val id: String,
    override val ordinal: Long,
    override var title: String?,
    // Serialized under its own key so it does not clash with the polymorphic "type" discriminator.
    @SerialName("DTOTextBlock")
    @Serializable(with = BlockTypeSerializer::class)
    override var type: BlockType = BlockType.DTOTextBlock,
    @Transient
    var level: Int? = null,
) : Block()
