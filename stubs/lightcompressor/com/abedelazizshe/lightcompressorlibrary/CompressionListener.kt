// Stand-in for com.abedelazizshe.lightcompressorlibrary.CompressionListener (LightCompressor is not served by any
// registry here): what VideoCompressor reports for each video, by its index in the list it was given.

package com.abedelazizshe.lightcompressorlibrary

interface CompressionListener {
    /** On the main thread, before the video is read. */
    fun onStart(index: Int)

    /** On the main thread; path is the written file, size its length in bytes. */
    fun onSuccess(index: Int, size: Long, path: String?)

    /** On the main thread, when the video could not be read or written. */
    fun onFailure(index: Int, failureMessage: String)

    /** On the worker thread, 0 to 100. */
    fun onProgress(index: Int, percent: Float)

    /**
     * This stub's VideoCompressor never calls it, since it has no way to cancel.
     */
    fun onCancelled(index: Int)
}
