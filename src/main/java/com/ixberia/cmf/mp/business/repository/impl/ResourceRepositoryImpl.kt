/*
 * Stores and fetches resource files under the app's private files directory, downloading them over
 * HTTP when they are not yet on disk. Sync calls first look for a local copy in a folder named
 * after the resource's file group in lowercase. Only when that copy is missing do they build the
 * endpoint and start a coroutine that streams the response body into that file. Results arrive
 * through callbacks rather than return values, and download callbacks run on an IO dispatcher
 * thread, not the caller's. Other helpers write byte arrays, bitmaps, content streams or empty
 * placeholder files into fixed subfolders.
 */
package com.ixberia.cmf.mp.business.repository.impl

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.ResourceRepository
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ImageSize
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.rest.api.Client
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Impl for file handling with resources.
 * This includes local save and load as well as download of resource files.
 */
class ResourceRepositoryImpl(val context: Context, val baseUrl: String, val client: HttpClient): ResourceRepository<File?> {
    companion object {
        val TAG: String = ResourceRepositoryImpl::class.java.simpleName
    }

    /**
     * Hands the file to the callback only if it exists at call time, otherwise null; the callback
     * runs synchronously on the calling thread.
     */
    override fun readFile(fullPath: String, callback: (File?) -> Unit) {
        if (File(fullPath).exists()) {
            callback(File(fullPath))
        } else {
            callback(null)
        }
    }

    override fun readFile(path: String, name: String, callback: (File?) -> Unit) {
        if (File(path, name).exists()) {
            callback(File(path, name))
        } else {
            callback(null)
        }
    }

    /**
     * Takes each item off the front of the list before syncing it, so the caller's list is emptied
     * as a side effect and must be mutable. The next item starts only after the previous callback
     * fires, so downloads run one after another. A failed item (null file) still advances the
     * loop, and onComplete fires once the list is empty, immediately if it started empty.
     */
    fun syncResources(resources: MutableList<LeafResource>, onComplete: () -> Unit) {
        if (resources.isNotEmpty()) {
            syncResource(resources.removeAt(0)) {
                Log.d(TAG, "Saved file!")
                if (resources.size > 0) {
                    syncResources(resources, onComplete)
                } else if (resources.size == 0) {
                    onComplete()
                }
            }
        } else {
            onComplete()
        }
    }

    override fun syncResource(leafResource: LeafResource, callback: (File?) -> Unit) {
        syncResource(leafResource, null, callback)
    }

    /**
     * Looks for filesDir/<group>/<fileName> first and returns it without any network access,
     * whatever imageSize is, so a cached file fetched at another size is reused. fileName must be
     * non-null or this throws.
     */
    fun syncResource(leafResource: LeafResource, imageSize: ImageSize? = null, callback: (File?) -> Unit){
        val uri =  context.filesDir.path +
                "/" + leafResource.fileGroup.name.lowercase(Locale.getDefault())

        val directory = File(uri)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        readFile(directory.path, leafResource.fileName!!) { file ->
            if (file != null) {
                callback(file)
            } else {
                CurrentUserProviderImpl()

                var endPoint = leafResource.url
                // images are requested in the given size by inserting the size as a path segment
                if (leafResource.fileGroup == FileGroup.IMAGE && imageSize != null) {
                    val imageUrlComponent = endPoint.substringAfterLast("/")
                    endPoint = endPoint.removeSuffix(imageUrlComponent) + "${imageSize.name}/" + imageUrlComponent
                }

                // The download is not tied to any lifecycle, and its callback fires later on an IO
                // thread after syncResource has already returned.
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        val downloadFile = File(directory.path, leafResource.fileName)
                        downloadFile(client, downloadFile, endPoint) { failed ->
                            if (!failed) {
                                callback(downloadFile)
                            } else {
                                callback(null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports failed=false only after the whole body has been copied into the file; a non-success
     * status or any exception, including connection or timeout errors, yields failed=true. The
     * request sends a bearer token from the current user provider and allows 60 seconds both for
     * the request and for socket inactivity.
     */
    suspend fun downloadFile(httpClient: HttpClient, file: File, url: String, callback: (failed: Boolean) -> Unit) {
        try {
            val client = Client().getClient()

            val response = client.prepareRequest {
                url(url)
                method = HttpMethod.Get
                header(HttpHeaders.Authorization, "Bearer " + CurrentUserProviderImpl().token)
                timeout {
                    requestTimeoutMillis = 60000
                    socketTimeoutMillis = 60000
                }
            }.execute()

            if (response.status.isSuccess()) {
                runBlocking {
                    val failed = try {
                        val channel: ByteReadChannel = response.bodyAsChannel()
                        FileOutputStream(file).use { channel.copyTo(it) }
                        false
                    } catch (e: Exception) {
                        Log.e(TAG, "Could not download requested file ${file.name}", e)
                        // Removes the partial file so a later sync does not find it on disk and
                        // treat it as a cached copy.
                        file.delete()
                        true
                    }
                    callback(failed)
                }
            } else {
                callback(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(true)
        }
    }

    /**
     * Writes the bytes to path/name, replacing any existing contents. A null array writes nothing,
     * yet the callback still reports success. IO errors are thrown rather than passed to the
     * callback.
     */
    @Throws(IOException::class)
    override fun saveFile(file: ByteArray?, path: String, name: String, callback: (failed: Boolean) -> Unit) {
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = File(directory.path + "/" + name).apply {
            if (file != null) {
                writeBytes(file)
            }
        }
        callback(false)
    }

    /**
     * Names the PNG after the bitmap's hashCode, so writing the same Bitmap instance twice
     * overwrites one file; the quality value has no effect on lossless PNG.
     */
    @Throws(IOException::class)
    fun writeBitmap(bitmap: Bitmap): File {
        val directory = File(context.filesDir.path)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = File(directory.path + "/" + "${bitmap.hashCode()}.png")
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.close()

        return file
    }

    /**
     * Copies a content stream into filesDir/external, naming it after the provider's display name
     * when one is available.
     */
    fun writeInputStream(inputStream: InputStream?, originalFile: Uri): File {
        val directory =  File(context.filesDir.path+"/external")
        if (!directory.exists()) {
            directory.mkdirs()
        }

        var fileName: String? = null

        val cursor = context.contentResolver.query(originalFile, null, null, null, null)
        val index = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor?.moveToFirst()

        if (index != null) {
            // Keeping only the last path segment strips any directory part from the display name,
            // so the file lands directly in the external folder.
            fileName = cursor?.getString(index)?.let { File(it).name }
        }

        cursor?.close()

        // Empty, "." and ".." names would resolve to the folder itself or its parent, so they fall
        // back to a generated name.
        if (fileName.isNullOrEmpty() || fileName == "." || fileName == "..") {
            fileName = null
        }

        if (fileName == null) {
            //determine file type
            val mimeType = context.contentResolver.getType(originalFile)
            val mimeTypeExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

            // For example, a content type of image/jpeg gives "<random uuid>.jpg".
            fileName = UUID.randomUUID().toString()+"."+mimeTypeExtension
        }

        val file = File(directory.path + "/" + fileName)

        // A null stream returns the path without creating a file; an existing file with the same
        // name is overwritten.
        inputStream?.use { input ->
            FileOutputStream(file).use { fileOut ->
                val buffer = ByteArray(4096)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) {
                        break
                    }
                    fileOut.write(buffer, 0, read)
                }
                fileOut.flush()
            }
        }

        return file
    }

    fun getFileForResource(fileEnding: String):File {
        val resourceDir = File(context.filesDir.path+"/resources")
        if (!resourceDir.exists()) {
            resourceDir.mkdirs()
        }

        // Creates an empty file with a random name so every caller gets a distinct target; for
        // example, "pdf" gives resource_<uuid>.pdf.
        val file = File(resourceDir, "resource_${UUID.randomUUID()}.${fileEnding}")
        file.createNewFile()
        return file
    }
}
