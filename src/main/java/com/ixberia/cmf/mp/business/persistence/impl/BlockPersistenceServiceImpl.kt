/*
 * Stores, loads and deletes content blocks in the SQLDelight database. Each block has a master row
 * plus a row in a table for its type, and may link to resources or menu items that the resource
 * and menu-item services handle. Loads map the master rows to models and then call
 * loadAdditionalBlockData, which attaches those menu items and resources. Save and delete helpers
 * catch every exception, log it with Napier and return true to mean failure, so true means an
 * error, not success.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.BlockMapper
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.CompositeResourceBlock
import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.content.block.MapBlock
import com.ixberia.cmf.mp.model.content.block.MenuBlock
import com.ixberia.cmf.mp.model.content.block.TextBlock
import com.ixberia.cmf.mp.model.content.block.menu.MenuItemImpl
import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.sqldelight.toFlow
import daldebex.BlockTablesQueries
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BlockPersistenceServiceImpl(override var database: CMFDatabase) :
    BasePersistenceServiceImpl<Block, String>() {
    /**
     * Taken once from the database passed to the constructor. A later change to the `database` var
     * does not change which queries object is used here.
     */
    private val blockTableQueries: BlockTablesQueries = database.blockTablesQueries

    override fun load(): List<Block> {
        TODO("Not yet implemented")
    }

    override fun observe(): Flow<List<Block>> {
        // Each emission re-runs the query and rebuilds fresh models. mapNotNull drops any row the
        // mapper returns null for, instead of throwing the way the `!!` loaders do.
        return blockTableQueries.selectAllBlocks()
            .toFlow()
            .map { block ->
                val blocks = block.executeAsList().mapNotNull { e -> BlockMapper().mapTableBlockToPOKO(e) }
                // Fills in menu items, POIs and resources in place on the same objects, so the
                // list emitted next already carries them.
                loadAdditionalBlockData(blocks)
                blocks
            }
    }

    override fun save(model: Block): Boolean {
        // The container id comes from the block id itself. For example, "c1:b7" is saved under
        // container "c1".
        return saveBlock(model, parseIdToParentId(model.id))
    }

    override fun save(model: List<Block>): Boolean {
        model.forEach {
            // saveBlock returns true on error, so this stops at the first failed block and reports
            // failure. Blocks before it stay saved and blocks after it are not tried.
            if (saveBlock(it, parseIdToParentId(it.id)))
                return true
        }
        return false
    }


    // Delete Methods
    override fun delete(id: String): Boolean {
        return deleteBlock(id)
    }

    override fun deleteAll(): Boolean {
        return deleteAllBlocks()
    }

    override fun delete(ids: List<String>): Boolean {
        ids.forEach {
            // Stops at the first id whose deletion failed and returns true. Ids after it are left
            // untouched.
            if (deleteBlock(it))
                return true
        }
        return false
    }

    // Returns true if an error occurred
    private fun deleteAllBlocks(): Boolean {
        return try {
          // All five deletes run in one transaction. Type-specific tables are cleared before the
          // master table, and an exception rolls back every one of them.
          database.transaction {
                blockTableQueries.deleteAllLeafResourceBlocks()
                blockTableQueries.deleteAllMenuBlocks()
                blockTableQueries.deleteAllTextBlocks()
                blockTableQueries.deleteAllCompositResourceBlocks()
                blockTableQueries.deleteAllBlocks()
            }
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    // Returns true if an error occurred
    private fun deleteBlock(blockId: String): Boolean {
        return try {
            database.transaction {
                // Deleting menu items of the block
                if (MenuItemPersistenceServiceImpl(database).deleteByParentId(blockId))
                    throw IllegalStateException("Menu items could not be deleted")
                // All four type tables are cleared whatever the block's type. Deleting a missing
                // row does nothing, so the block type never has to be looked up.
                blockTableQueries.deleteMenuBlockById(blockId)
                blockTableQueries.deleteLeafResourceBlockById(blockId)
                blockTableQueries.deleteTextBlockById(blockId)
                blockTableQueries.deleteCompositResourceBlockById(blockId)
                // Delete block
                blockTableQueries.deleteBlock(blockId)
            }
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    // Returns true if an error occurred
    private fun saveBlock(block: Block, containerId: String): Boolean {
        return try {
            // The branch taken depends on the declared type, and the cast inside each branch
            // assumes the model class matches it. A mismatch throws ClassCastException, which the
            // catch turns into a true result.
            when (block.type) {
                BlockType.DTOTextBlock -> {
                    blockTableQueries.insertMasterBlock(
                        BlockMapper().mapPOKOBlockToBlockMasterTable(
                            block as TextBlock,
                            containerId
                        )
                    )
                    blockTableQueries.insertTextBlock(
                        BlockMapper().mapPOKOBlockToTextBlockTable(block)
                    )
                }

                // The master row is written first, then the linked resource when one is present,
                // then the row that links the block to that resource.
                BlockType.DTOLeafResourceBlock -> {
                    // 1. Save block data
                    blockTableQueries.insertMasterBlock(
                        BlockMapper().mapPOKOBlockToBlockMasterTable(
                            block,
                            containerId
                        )
                    )
                    // 2. Save resource
                    (block as LeafResourceBlock).resource?.let { ResourcePersistenceServiceImpl(database).save(it) }
                    // 3. Save resource block
                    blockTableQueries.insertResourceBlock(
                        BlockMapper().mapPOKOBlockToResourceBlockTable(block)
                    )
                }

                // In this branch the resource is saved after the composite row rather than before
                // it. A null resource just skips that step.
                BlockType.DTOCompositeResourceBlock -> {
                    // 1. Save block data
                    blockTableQueries.insertMasterBlock(
                        BlockMapper().mapPOKOBlockToBlockMasterTable(
                            block,
                            containerId
                        )
                    )
                    // 2. Save composite resource block child relation table
                    blockTableQueries.insertCompositResourceBlock(
                        BlockMapper().mapPOKOBlockToCompositeResourceBlockTable(
                            block
                        )
                    )
                    // 3. Save resource
                    (block as CompositeResourceBlock).resource?.let { ResourcePersistenceServiceImpl(database).save(it) }
                }

                // No type table is written for a map block. Its data is the master row plus its
                // POIs, stored as menu items.
                BlockType.DTOMapBlock -> {
                    // 1. Update id parent of pois to map block id
                    (block as MapBlock).pois.forEach { it.parentId = block.id }
                    // 2. Save all pois
                    if (MenuItemPersistenceServiceImpl(database).save(block.pois))
                        // POIs are saved before the master row, so a failure here throws before
                        // any block row is inserted.
                        throw Exception("BlockPersistence: Could not save poi")
                    // 3. Save block data
                    blockTableQueries.insertMasterBlock(
                        BlockMapper().mapPOKOBlockToBlockMasterTable(
                            block,
                            containerId
                        )
                    )
                }

                BlockType.DTOMenuBlock -> {
                    // save block data
                    blockTableQueries.insertMasterBlock(
                        (BlockMapper().mapPOKOBlockToBlockMasterTable(
                            block,
                            containerId
                        ))
                    )
                    // save menu block data
                    blockTableQueries.insertMenuBlock(BlockMapper().mapPOKOBlockToMenuBlockTable(block))
                    // save menu items
                    if ((block as MenuBlock).hasMenuItem()) {
                        block.menuItemIterator!!.forEach {
                            // Each menu item is saved against the block id. The result of each
                            // save is not checked.
                            MenuItemPersistenceServiceImpl(database).save(it, block.id)
                        }
                    }
                }

                BlockType.DTOEmpty -> {
                    // save block data only
                    blockTableQueries.insertMasterBlock(
                        BlockMapper().mapPOKOBlockToBlockMasterTable(
                            block,
                            containerId
                        )
                    )
                }

                else -> {}
            }
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * Unlike observe, this uses `!!`, so a row the mapper cannot convert throws here. It delivers
     * the full list, with extra data attached, to the completion.
     */
    private fun loadAllBlocks(completion: (List<Block>) -> Unit) {
        val blocks = blockTableQueries.selectAllBlocks().executeAsList().map {
            BlockMapper().mapTableBlockToPOKO(it)!!
        }
        loadAdditionalBlockData(blocks)
        completion(blocks)
    }

    fun loadContainerBlocks(containerId: String, completion: (List<Block>) -> Unit) {
        loadBlocksForContainer(containerId, completion)
    }

    /**
     * Uses the given containerId for every block instead of deriving one from each id. It logs the
     * id that failed and returns true at the first failure.
     */
    fun save(model: List<Block>, containerId: String): Boolean {
        model.forEach {
            if (saveBlock(it, containerId)) {
                Napier.d(
                    "BlockPersistenceService: Failed to save block with id ${it.id} of container $containerId",
                    tag = TAG
                )
                return true
            }
        }
        return false
    }

    fun deleteByContainerId(containerId: String, completion: (Boolean) -> Unit) {
        try {
            // Runs inside one transaction. The container's own menu items go first, then, for each
            // block in the container, its menu items, type rows and master row. Any throw rolls
            // back all of it.
            database.transaction {
                // Deleting menu items of the container
                if (MenuItemPersistenceServiceImpl(database).deleteByParentId(containerId))
                    throw IllegalStateException("Menu items could not be deleted")

                val blocks =
                    blockTableQueries.selectBlocksByParentContainer(containerId).executeAsList()

                blocks.forEach {
                    if (MenuItemPersistenceServiceImpl(database).deleteByParentId(it.id))
                        throw IllegalStateException("Menu items could not be deleted")
                    blockTableQueries.deleteCompositResourceBlockById(it.id)
                    blockTableQueries.deleteLeafResourceBlockById(it.id)
                    blockTableQueries.deleteTextBlockById(it.id)
                    blockTableQueries.deleteMenuBlockById(it.id)

                    blockTableQueries.deleteBlock(it.id)
                }
                // Reports success from inside the transaction block. If an exception escapes
                // afterwards, the catch calls completion a second time with true.
                completion(false)
            }

        } catch (e: Exception) {
            Napier.e(TAG, e)
            completion(true)
        }
    }

    fun deleteByContainerId(containerId: String): Boolean {
        return try {
            // Runs without a transaction, and the result of deleting each block's menu items is
            // not checked. Only an exception gives true, and rows removed before it stay removed.
            val blocks =
                blockTableQueries.selectBlocksByParentContainer(containerId).executeAsList()

            // Deleting all menu items of removed blocks

            blocks.forEach {
                MenuItemPersistenceServiceImpl(database).deleteByParentId(it.id)
                blockTableQueries.deleteCompositResourceBlockById(it.id)
                blockTableQueries.deleteLeafResourceBlockById(it.id)
                blockTableQueries.deleteTextBlockById(it.id)
                blockTableQueries.deleteMenuBlockById(it.id)

                blockTableQueries.deleteBlock(it.id)
            }
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * Blocks come back in query order, each with its menu items, POIs and resources attached. A
     * row the mapper returns null for throws here.
     */
    fun loadBlocksForContainer(containerId: String): List<Block> {
        val blocks = blockTableQueries.selectBlocksByParentContainer(containerId).executeAsList()
        val blocksList = blocks.map { BlockMapper().mapTableBlockToPOKO(it)!! }

        loadAdditionalBlockData(blocksList)

        return blocksList
    }

    fun loadBlockById(id: String, callback: (Block?) -> Unit) {
        // The query can return more than one row. Every row is mapped and enriched, then only the
        // first, or null if there are none, is passed on.
        val blocks = blockTableQueries.selectBlockById(id).executeAsList()
            .map { BlockMapper().mapTableBlockToPOKO(it)!! }

        loadAdditionalBlockData(blocks)

        callback(blocks.firstOrNull())
    }

    /**
     * Same as the callback overload but returns the result. An unknown id gives null.
     */
    fun loadBlockById(id: String): Block? {
        val blocks = blockTableQueries.selectBlockById(id).executeAsList()
            .map { BlockMapper().mapTableBlockToPOKO(it)!! }

        loadAdditionalBlockData(blocks)

        return blocks.firstOrNull()
    }

    fun loadBlocksForContainer(containerId: String, completion: (List<Block>) -> Unit) {
        val blocks = blockTableQueries.selectBlocksByParentContainer(containerId).executeAsList()
        val blocksList = blocks.map { BlockMapper().mapTableBlockToPOKO(it)!! }

        loadAdditionalBlockData(blocksList)

        completion(blocksList)
    }

    /**
     * Mutates the given blocks in place and returns nothing. Each type gets its own pass, and the
     * cast in each pass relies on the type field matching the model class.
     */
    internal fun loadAdditionalBlockData(blocksList: List<Block>) {
        // Load menu items of menu blocks
        blocksList.filter { it.type == BlockType.DTOMenuBlock }.forEach {
            (it as MenuBlock).addMenuItems(
                MenuItemPersistenceServiceImpl(
                    database
                ).loadMenuItemsByReferenceId(it.id).filterIsInstance<MenuItemImpl>()
            )
        }

        // Load resources of resource blocks
        blocksList.filter { it.type == BlockType.DTOLeafResourceBlock }
            .forEach { block ->
                (block as LeafResourceBlock).resourceId?.let {
                    block.resource =
                        ResourcePersistenceServiceImpl(database).loadLeafResourceById(it)
                }
            }

        // Load resource of composit resource block
        blocksList.filter { it.type == BlockType.DTOCompositeResourceBlock }
            .forEach { block ->
                (block as CompositeResourceBlock).resourceId?.let {
                    block.resource =
                        ResourcePersistenceServiceImpl(database).loadCompositeResourceById(it)
                }
            }

        // Load poi menu items of map block
        blocksList.filter { it.type == BlockType.DTOMapBlock }.forEach {
            ((it as MapBlock).addPois(MenuItemPersistenceServiceImpl(database).loadMenuItemsByReferenceId(it.id).filterIsInstance<PointOfInterestItem>())
                    )
        }
    }

    companion object {
        /**
         * The simple name of this class, used as the Napier log tag. The `!!` holds because a
         * named class always has a simple name.
         */
        val TAG = BlockPersistenceServiceImpl::class.simpleName!!

        // Strips the last ":"-separated segment from the id
        fun parseIdToParentId(id: String): String {
            // Removes ":" plus the last segment. For example, "a:b:c" gives last "c" and becomes
            // "a:b". An id with no colon, such as "abc", stays "abc", because ":abc" is not a
            // suffix of it.
            return id.removeSuffix(":${id.split(":").last()}")
        }
    }
}
