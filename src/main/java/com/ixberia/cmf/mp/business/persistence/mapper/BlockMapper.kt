/*
 * Translates content blocks between a joined Blocks row and the Block subclasses, and splits a
 * Block into a shared master row plus a type-specific detail row. Reading dispatches on
 * blocks.type and builds only the block itself: resources start as null and child lists start
 * empty. Writing uses mapPOKOBlockToBlockMasterTable for ordinal, id, title, type and the owning
 * containerId, then the detail mapper for the block's kind. Each detail mapper casts the Block and
 * throws ClassCastException if the caller picked the wrong one.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.CompositeResourceBlock
import com.ixberia.cmf.mp.model.content.block.EmptyBlock
import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.content.block.MapBlock
import com.ixberia.cmf.mp.model.content.block.MenuBlock
import com.ixberia.cmf.mp.model.content.block.TextBlock
import com.ixberia.cmf.mp.model.enums.content.BlockType

import daldebex.BlockMasterTable
import daldebex.Blocks
import daldebex.CompositeResourceBlockTable
import daldebex.LeafResourceBlockTable
import daldebex.MenuBlockTable
import daldebex.TextBlockTable

internal class BlockMapper {
    fun mapTableBlockToPOKO(blocks: Blocks): Block {
        return when (blocks.type) {
            BlockType.DTOTextBlock ->
                TextBlock(
                    ordinal = blocks.ordinal,
                    id = blocks.id,
                    title = blocks.title,
                    type = BlockType.DTOTextBlock,
                    text = blocks.text,
                )
            // A null showPreview column reads as false.
            BlockType.DTOLeafResourceBlock ->
                LeafResourceBlock(
                    id = blocks.id,
                    ordinal = blocks.ordinal,
                    type = blocks.type,
                    title = blocks.title,
                    resourceId = blocks.resourceId,
                    resource = null,
                    description = blocks.description,
                    showPreview = blocks.showPreview ?: false
                )
            // The first constructor argument is a fresh empty mutable list, and a null
            // filterInfoIds column becomes an empty list.
            BlockType.DTOMenuBlock ->
                MenuBlock(
                    mutableListOf(),
                    id = blocks.id,
                    ordinal = blocks.ordinal,
                    title = blocks.title,
                    type = blocks.type,
                    filterInfoIds = blocks.filterInfoIds ?: listOf()
                )
            BlockType.DTOEmpty ->
                EmptyBlock(
                    ordinal = blocks.ordinal,
                    id = blocks.id,
                    title = blocks.title,
                    BlockType.DTOEmpty
                )

            // resourceId prefers the resourceId_ column and falls back to resourceId, so a row
            // with resourceId_ = null and resourceId = "r1" yields "r1"; description is set to
            // null here.
            BlockType.DTOCompositeResourceBlock ->
                CompositeResourceBlock(
                    ordinal = blocks.ordinal,
                    id = blocks.id,
                    title = blocks.title,
                    type = BlockType.DTOCompositeResourceBlock,
                    description = null,
                    resource = null,
                    resourceId = blocks.resourceId_ ?: blocks.resourceId
                )
            BlockType.DTOMapBlock -> MapBlock(
                id = blocks.id,
                ordinal = blocks.ordinal,
                type = BlockType.DTOMapBlock,
                title = blocks.title,
                pointOfInterestItems = mutableListOf()
            )
            BlockType.DTOInlineActionBlock ->TODO("That's bad!")
        }
    }

    fun mapPOKOBlockToBlockMasterTable(
        block: Block,
        containerId: String
    ): BlockMasterTable =
        BlockMasterTable(0L, block.ordinal, block.id, block.title, block.type, containerId)

    fun mapPOKOBlockToTextBlockTable(block: Block): TextBlockTable =
        TextBlockTable(0L, id = block.id, text = (block as TextBlock).text)


    /**
     * Uses block.resourceId when set, otherwise resource!!.resourceId, so resourceId null with
     * resource.resourceId "r1" gives "r1". Throws NullPointerException when resourceId and
     * resource are both null, or when the chosen value is null.
     */
    fun mapPOKOBlockToResourceBlockTable(block: Block): LeafResourceBlockTable {
        block as LeafResourceBlock
        return LeafResourceBlockTable(
            0L,
            id = block.id,
            resourceId = (block.resourceId ?: block.resource!!.resourceId)!!,
            description = block.description,
            showPreview = block.showPreview
            )
    }

    /**
     * toList gives the row its own List instead of the block's collection.
     */
    fun mapPOKOBlockToMenuBlockTable(block: Block): MenuBlockTable =
        MenuBlockTable(
            0L,
            id = block.id,
            filterInfoIds = (block as MenuBlock).filterInfoIds.toList()
        )

    /**
     * Like the leaf version, resourceId takes priority over resource.resourceId. If both are null,
     * this throws.
     */
    fun mapPOKOBlockToCompositeResourceBlockTable(block: Block): CompositeResourceBlockTable {
        // After this cast the compiler treats block as CompositeResourceBlock for the rest of the
        // method.
        block as CompositeResourceBlock
        return CompositeResourceBlockTable(
            0L,
            id = block.id,
            resourceId = (block.resourceId ?: block.resource!!.resourceId)!!,
            description = block.description
        )
    }
}
