// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary, not served by any registry here):
// called members only.

package com.abedelazizshe.lightcompressorlibrary

enum class VideoQuality {
    MEDIUM
}
