// Stand-in for com.abedelazizshe.lightcompressorlibrary.VideoCompressor (LightCompressor is not served by any
// registry here): the call the app makes. No video codec is at hand, so each video is written out unchanged (not
// re-encoded) to the app's saveAt folder, with the progress, success and failure reports of the real library.

package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object VideoCompressor {

    /**
     * isStreamable is never read here, whereas LightCompressor uses it to decide whether the
     * written video is made streamable.
     */
    fun start(
        context: Context,
        uris: List<Uri>,
        isStreamable: Boolean = false,
        saveAt: String,
        listener: CompressionListener,
        configureWith: Configuration,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            uris.forEachIndexed { index, uri ->
                withContext(Dispatchers.Main) { listener.onStart(index) }
                try {
                    val directory = context.getExternalFilesDir(saveAt) ?: File(context.filesDir, saveAt)
                    directory.mkdirs()
                    val output = File(directory, "${System.currentTimeMillis()}_${displayName(context, uri)}")
                    val total = context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
                    var written = 0L
                    context.contentResolver.openInputStream(uri)!!.use { input ->
                        output.outputStream().use { out ->
                            val buffer = ByteArray(64 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                out.write(buffer, 0, read)
                                written += read
                                if (total > 0) listener.onProgress(index, written * 100f / total)
                            }
                        }
                    }
                    listener.onProgress(index, 100f)
                    withContext(Dispatchers.Main) { listener.onSuccess(index, output.length(), output.path) }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { listener.onFailure(index, e.message ?: e.toString()) }
                }
            }
        }
    }

    /** The name the content provider gives the video, else the last segment of its uri. */
    private fun displayName(context: Context, uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "video.mp4"
}
