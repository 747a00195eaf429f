// Stand-in for com.abedelazizshe.lightcompressorlibrary.config.Configuration (LightCompressor is not served by any
// registry here): the settings the app passes to VideoCompressor.start.

package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

/**
 * This stub's VideoCompressor reads none of these fields, unlike LightCompressor, which compresses
 * the video by them.
 */
data class Configuration(
    var quality: VideoQuality = VideoQuality.MEDIUM,
    var isMinBitrateCheckEnabled: Boolean = true,
    val keepOriginalResolution: Boolean = false,
)
