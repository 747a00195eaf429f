// Stand-in for com.abedelazizshe.lightcompressorlibrary.VideoQuality (LightCompressor is not served by any
// registry here): the quality the app asks for.

package com.abedelazizshe.lightcompressorlibrary

/**
 * Only MEDIUM exists here, unlike LightCompressor, which also has higher and lower qualities.
 */
enum class VideoQuality {
    MEDIUM
}
