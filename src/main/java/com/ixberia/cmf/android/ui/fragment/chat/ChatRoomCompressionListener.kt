package com.ixberia.cmf.android.ui.fragment.chat

import android.util.Log
import android.widget.Toast
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.fragment.dialog.ProgressDialog
import java.io.File

class ChatRoomCompressionListener(
    private val fragment: ChatRoomFragment,
    private val progressDialog: ProgressDialog,
    private val resourceList: MutableList<Triple<String, String, ByteArray>>,
    private val resources: List<File>,
    private val message: String?,
    private val quotedMessageId: String?,
    private val resource: File,
    private val fileTypeString: String,
    private val callback: (Boolean) -> Unit
) : CompressionListener {
    override fun onStart(index: Int) {}

    override fun onProgress(index: Int, percent: Float) {
        fragment.activity?.runOnUiThread {
            progressDialog.updateProgress(percent.toInt())
        }
    }

    /**
     * Called once per compressed file; the shared list collects results across all files.
     */
    override fun onSuccess(index: Int, size: Long, path: String?) {
        fragment.activity?.runOnUiThread {
            progressDialog.dismiss()
        }
        // A null path adds nothing, so the count below never reaches the file total and the
        // message is not sent.
        path?.let {
            Log.d(ChatRoomFragment.TAG, it)
            val compressedFile = File(it)
            val fileName = resource.name
            // The original file name is kept, while the bytes come from the compressed output.
            resourceList.add(Triple(fileName, fileTypeString, compressedFile.readBytes()))
        }

        // The message is sent once, when every file has produced an entry; e.g. three files send
        // on the third success.
        if (resourceList.size == resources.size) {
            fragment.chatRepository.sendMessage(message, fragment.chatRoom, resourceList, quotedMessageId) {
                success -> fragment.sendMessageCompletion(
                failed = success,
                completion = callback
            ) }
        }
    }

    /**
     * Failure reports the error and calls the callback with true (failed); no send happens.
     */
    override fun onFailure(index: Int, failureMessage: String) {
        Log.e(ChatRoomFragment.TAG, failureMessage)
        if (fragment.activity != null) {
            progressDialog.dismiss()
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.could_not_compress_video_error),
                Toast.LENGTH_SHORT
            ).show()
            callback(true)
        }
    }

    override fun onCancelled(index: Int) {}
}
