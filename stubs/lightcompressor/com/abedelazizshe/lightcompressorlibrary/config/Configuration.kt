// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary, not served by any registry here):
// called members only. The stand-in does not re-encode, so these settings are kept but change nothing.

package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

data class Configuration(
    val quality: VideoQuality,
    val isMinBitrateCheckEnabled: Boolean,
    val keepOriginalResolution: Boolean
)
