/*
 * Reduces a block list to one answer for the wrapped callback: true if the first block's type is
 * not DTOEmpty, otherwise false.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.enums.content.BlockType

internal class HasWikiContentCallback(
    private val callback: (Boolean) -> Unit
) : (List<Block>) -> Unit {

    override fun invoke(options: List<Block>) {
        // only the first block decides; an empty list reports nothing
        options.onEach {
            if (it.type != BlockType.DTOEmpty ) {
                callback(true)
                // Because onEach is inline, this return leaves invoke itself.
                return
            }
            callback(false)
            return
        }
    }
}
