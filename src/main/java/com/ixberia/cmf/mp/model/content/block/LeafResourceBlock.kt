/*
 * Models a content block that refers to a leaf resource, holding the resource object or its id
 * with a description and preview flag, plus the id, ordinal, title and type that every Block
 * subclass overrides.
 */
package com.ixberia.cmf.mp.model.content.block

import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.serializer.BlockTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class's serial name and the type property's serial name are both DTOLeafResourceBlock, and
 * type defaults to the matching BlockType, so a block built without an explicit type still reports
 * this kind.
 */
@Serializable
@SerialName("DTOLeafResourceBlock")
data class LeafResourceBlock(
    var description: String?,
    var resource: LeafResource?,
    var resourceId: String? = null,
    val showPreview: Boolean,
    override val id: String,
    override val ordinal: Long,
    override var title: String?,
    @Serializable(with = BlockTypeSerializer::class)
    @SerialName("DTOLeafResourceBlock")
    override var type: BlockType = BlockType.DTOLeafResourceBlock,
) : Block()
