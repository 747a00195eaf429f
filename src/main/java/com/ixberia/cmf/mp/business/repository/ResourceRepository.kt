/*
 * Contract for file access in which every result reaches the caller through a callback, not a
 * return value. `T` is the type handed to the sync and read callbacks, and a save reports only a
 * `Boolean`.
 */
package com.ixberia.cmf.mp.business.repository

import com.ixberia.cmf.mp.model.resource.LeafResource

import java.io.IOException

interface ResourceRepository<T> {
    fun syncResource(leafResource: LeafResource, callback: (T) -> Unit)
    fun readFile(fullPath: String, callback: (T) -> Unit)
    fun readFile(path: String, name: String, callback: (T) -> Unit)

    @Throws(IOException::class)
    fun saveFile(file: ByteArray?, path: String, name: String, callback: (Boolean) -> Unit)
}
