package com.ixberia.cmf.android.ui.listener

/**
 * Callback interface to notify when a block is ready.
 */
interface BlockReadyCallback {
    /**
     * Called when a block is ready.
     */
    fun onBlockReady()
}
