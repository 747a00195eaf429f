// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary, not served by any registry here):
// called members only. There is no video codec to be had here, so a "compressed" video is the source's bytes
// written unchanged to a new file in the app's external files folder named by saveAt; the listener is told
// as the real library tells it (start and result on the main thread, progress from the worker).

package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoCompressor {

    fun start(
        context: Context,
        uris: List<Uri>,
        isStreamable: Boolean = false,
        saveAt: String,
        listener: CompressionListener,
        configureWith: Configuration
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            uris.forEachIndexed { index, uri ->
                withContext(Dispatchers.Main) { listener.onStart(index) }
                val output = try {
                    write(context, uri, saveAt) { percent -> listener.onProgress(index, percent) }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { listener.onFailure(index, e.message ?: e.toString()) }
                    return@forEachIndexed
                }
                withContext(Dispatchers.Main) { listener.onSuccess(index, output.length(), output.path) }
            }
        }
    }

    private fun write(context: Context, uri: Uri, saveAt: String, progress: (Float) -> Unit): File {
        val folder = context.getExternalFilesDir(saveAt) ?: File(context.filesDir, saveAt)
        folder.mkdirs()
        val output = File(folder, "VID_${System.currentTimeMillis()}.mp4")
        // The source's length when the provider knows it (else -1: progress stays 0 until the end).
        val total = context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else -1L } ?: -1L
        val input = context.contentResolver.openInputStream(uri)
            ?: throw IllegalArgumentException("Cannot read $uri")
        input.use { source ->
            output.outputStream().use { target ->
                val buffer = ByteArray(64 * 1024)
                var written = 0L
                while (true) {
                    val read = source.read(buffer)
                    if (read < 0) break
                    target.write(buffer, 0, read)
                    written += read
                    progress(if (total > 0) written * 100f / total else 0f)
                }
            }
        }
        progress(100f)
        return output
    }
}
