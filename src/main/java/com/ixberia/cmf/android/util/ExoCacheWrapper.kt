/*
 * Holds one process-wide ExoPlayer SimpleCache, created on the first getInstance call under the
 * app cache directory. It also prefetches video data through a CacheDataSource factory.
 */
package com.ixberia.cmf.android.util

import android.content.Context

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import java.io.File

object ExoCacheWrapper {

    /**
     * Byte limit for the least-recently-used evictor, set to a quarter of the maximum heap; for
     * example, a 256 MB heap gives 64 MB.
     */
    private val cacheSize = Runtime.getRuntime().maxMemory() / 4
    private var exoCache: SimpleCache? = null

    fun getInstance(context: Context): SimpleCache {
        if (exoCache == null) {
            exoCache = SimpleCache(
                File(context.cacheDir, "exoCache"),
                LeastRecentlyUsedCacheEvictor(cacheSize),
                ExoDatabaseProvider(context)
            )
            exoCache!!.checkInitialization()
        }
        return exoCache!!
    }

    /**
     * Prefetch caching of videos
     * Uses [CacheWriter]
     */
    fun cacheVideo(
        cacheDataSourceFactory: CacheDataSource.Factory,
        dataSpec: DataSpec,
        progressListener: CacheWriter.ProgressListener
    ) {
        try {
            val cacheWriter =
                CacheWriter(
                    cacheDataSourceFactory.createDataSourceForDownloading(),
                    dataSpec,
                    null,
                    progressListener
                )
            // cache() blocks until the range is written. Any failure is only printed, so callers
            // get no error back.
            cacheWriter.cache()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
