/*
 * Compares files for DiffUtil by reading the file system while the diff runs.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import java.io.File

/**
 * Identity is the absolute path; a file rewritten in place (other size or modification time) is
 * rebound.
 */
class FileDiffCallback : DiffUtil.ItemCallback<File>() {
    /**
     * A relative File and an absolute one match when the relative one resolves against the working
     * directory to the same path.
     */
    override fun areItemsTheSame(
        oldItem: File,
        newItem: File
    ): Boolean = oldItem.absolutePath == newItem.absolutePath

    override fun areContentsTheSame(
        oldItem: File,
        newItem: File
    ): Boolean = oldItem.length() == newItem.length()
            && oldItem.lastModified() == newItem.lastModified()

}
