/*
 * Contract for repositories that expose stored items as a flow and refresh them through a `sync`
 * call.
 */
package com.ixberia.cmf.mp.business.repository

import com.ixberia.cmf.mp.CFlow

interface BaseRepository<T> {
    fun observe(): CFlow<List<T>>

    suspend fun sync(): Boolean

    /**
     * `DeprecationLevel.HIDDEN` keeps callers from reaching this member, yet implementations still
     * have to override it.
     */
    @Deprecated("Deprecated in favor of suspend method", level = DeprecationLevel.HIDDEN)
    fun sync(completion: (Any?) -> Unit)
}
