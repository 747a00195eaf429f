package com.ixberia.cmf.android.ui.fragment.chat

import android.os.Environment
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.fragment.dialog.ProgressDialog
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.Dispatchers

/**
 * Sends the selected file resources for a message.
 *
 * This function processes the provided list of [File] resources: images and videos are compressed first,
 * other files are read as they are. Each resource is added to [resourceList] as
 * (file name, MIME type, bytes). Once all resources are prepared, it delegates sending the message along
 * with its attached resources via the [chatRepository].
 *
 * @param resources a list of files representing the resources to be sent
 * @param resourceList the list collecting the prepared resources
 * @param inputMessage the message body to accompany the attachments
 * @param quotedMessageId the id of the quoted message
 * @param callback a function to be called with a boolean indicating success or failure
 */
internal suspend fun ChatRoomFragment.sendMessageResources(
    resources: List<File>,
    resourceList: MutableList<Triple<String, String, ByteArray>>,
    inputMessage: String?,
    quotedMessageId: String?,
    callback: (Boolean) -> Unit
) {
    // Sends only once every file has an entry in resourceList. Image and other files add theirs in
    // this loop. Video entries come later, since the listener is given the same resourceList and
    // resources, so whichever addition completes the count triggers the send.
    fun finishResources() {
        // With three files, nothing is sent until the third entry is added.
        if (resourceList.size == resources.size) {
            chatRepository.sendMessage(
                inputMessage, chatRoom, resourceList, quotedMessageId, { sendMessageCompletion(it, callback) }
            )
        }
    }

    resources.forEach { file ->
        val extension = file.extension
        // A blank extension skips the lookup and leaves mimeType null, so the file falls to the
        // last branch below.
        val mimeType = extension.takeIf { it.isNotBlank() }?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
        when {
            // The `== true` comparison is needed because mimeType is nullable.
            mimeType?.startsWith("image/") == true -> {
                // This suspends until compression finishes, which is why the enclosing function is
                // suspend. Only the compressed file's bytes are sent.
                val compressedImage = Compressor.compress(requireContext(), file, Dispatchers.IO)
                resourceList.add(Triple(file.name, mimeType, compressedImage.readBytes()))
                finishResources()
            }

            mimeType?.startsWith("video/") == true -> {
                // The dialog is shown for the length of the compression and is handed to the
                // listener with everything needed to finish the send.
                val loadingDialog = ProgressDialog().newInstance(
                    getString(R.string.video_compression_dialog_title)
                )

                requireActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, loadingDialog)
                    .addToBackStack(null)
                    .commit()

                Log.d(ChatRoomFragment.TAG, "File to compress exists: ${file.exists()}")

                // This returns before compression ends. The result reaches resourceList only
                // through the listener. FileProvider requires the authority string to match a
                // declared provider.
                VideoCompressor.start(
                    context = requireActivity().applicationContext,
                    uris = listOf(
                        FileProvider.getUriForFile(
                            requireContext(),
                            getString(R.string.file_share_authority),
                            file
                        )
                    ),
                    isStreamable = true,
                    saveAt = Environment.DIRECTORY_MOVIES,
                    listener = ChatRoomCompressionListener(
                        this, loadingDialog, resourceList, resources, inputMessage,
                        quotedMessageId, file, mimeType, callback
                    ),
                    configureWith = Configuration(
                        quality = VideoQuality.MEDIUM,
                        isMinBitrateCheckEnabled = true,
                        keepOriginalResolution = false
                    )
                )
            }

            // Any other type is read whole into memory without compression.
            else -> {
                resourceList.add(Triple(file.name, mimeType ?: "application/octet-stream", file.readBytes()))
                finishResources()
            }
        }
    }
}
