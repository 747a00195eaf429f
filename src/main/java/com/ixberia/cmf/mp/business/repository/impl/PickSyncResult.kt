/*
 * Picks the container result to pass on after a sync, using the sync result over the cached one.
 */
package com.ixberia.cmf.mp.business.repository.impl

/**
 * The cached result is returned only when syncResult is null, so both null gives null.
 */
internal suspend fun pickSyncResult(cachedResult: com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?, syncResult: com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>?): com.ixberia.cmf.mp.model.RestResult<com.ixberia.cmf.mp.model.content.container.Container?>? = syncResult ?: cachedResult
