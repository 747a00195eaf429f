// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary, not served by any registry here):
// called members only. The listener VideoCompressor.start reports to, one call per video by its index.

package com.abedelazizshe.lightcompressorlibrary

interface CompressionListener {
    /** On the main thread, before the video is read. */
    fun onStart(index: Int)

    /** On the main thread once the output file is written: its size in bytes and its path. */
    fun onSuccess(index: Int, size: Long, path: String?)

    /** On the main thread when the video could not be read or written. */
    fun onFailure(index: Int, failureMessage: String)

    /** On the worker thread while the output is written, 0 to 100. */
    fun onProgress(index: Int, percent: Float)

    fun onCancelled(index: Int)
}
