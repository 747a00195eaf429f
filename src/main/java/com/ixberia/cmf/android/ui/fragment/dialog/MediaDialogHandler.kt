/*
 * Opens a leaf resource in a way chosen by its file group. Videos go straight into a frameless
 * VideoDialog added through a fragment transaction. Images are first synced through the resource
 * repository behind a loading indicator and then shown in an ImageDialog. Documents, audio and
 * other files are synced the same way and then offered to external apps through a chooser. In each
 * sync callback the loading indicator is removed first, and a returned file, if any, is used after
 * that.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.resource.LeafResource
import java.io.File

object MediaDialogHandler {

    /**
     * Serves both as the log tag and as the fragment tag for every dialog this object shows.
     */
    private val TAG = MediaDialogHandler::class.simpleName!!

    fun createDialog(
        context: Context,
        fm: FragmentManager,
        resourceRepo: ResourceRepositoryImpl,
        resource: LeafResource,
        timeStamp: Long,
        activity: MainActivity? = null,
        closeCallback: ((Long) -> Unit)? = null,
    ) {
        when (resource.fileGroup) {
            FileGroup.VIDEO -> {
                // The timeStamp is passed unchanged to the video dialog, and closeCallback, which
                // takes a Long, is registered on it after the transaction is committed.
                val videoDialog = VideoDialog().newInstance(resource.url, timeStamp)
                videoDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CmfAndroidTheme)
                val transaction = fm.beginTransaction()
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // Adding to the back stack lets the back button pop this dialog transaction.
                transaction.add(videoDialog, TAG).addToBackStack(null).commit()
                closeCallback?.let { videoDialog.setCloseCallback(closeCallback) }
            }
            FileGroup.IMAGE -> {

                // With an activity, its overlay is used and no dialog is returned, so the dismiss
                // below does nothing; the overlay is hidden once the sync ends.
                val loadingDialog = if(activity != null) {

                    activity.showLoadingOverlay()
                    null
                } else {

                    displayLoadingDialog(fm)
                }

                // Automatically download image if needed
                resourceRepo.syncResource(leafResource = resource) { file ->
                    // The loading dialog or overlay goes away whether or not the sync hands back
                    // a file.
                    loadingDialog?.dismiss()
                    activity?.hideLoadingOverlay()
                    // A null file ends the flow with only the loading indicator removed and
                    // nothing shown.
                    file?.let {

                        val imageDialog = ImageDialog().newInstance(it.path)
                        imageDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CmfAndroidTheme)

                        val transaction = fm.beginTransaction()
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        transaction.add(imageDialog, TAG).addToBackStack(null).commit()

                    }
                }
            }
            FileGroup.DOCUMENT -> {

                // Documents, audio and other files all share the same external-open path.
                openFileExternally(context, fm, resourceRepo, resource)
            }
            FileGroup.AUDIO -> {

                openFileExternally(context, fm, resourceRepo, resource)
            }
            FileGroup.OTHER -> {

                openFileExternally(context, fm, resourceRepo, resource)
            }
        }
    }

    /**
     * Shows a loading dialog, syncs the file, then offers it to other apps through the chooser. A
     * null file only closes the loading dialog.
     */
    private fun openFileExternally(
        context: Context,
        fm: FragmentManager,
        resourceRepo: ResourceRepositoryImpl,
        resource: LeafResource,
    ) {
        // Show progress dialog
        val loadingDialog = displayLoadingDialog(fm)

        // Get file
        resourceRepo.syncResource(resource) { file ->
            // Remove progress dialog
            loadingDialog.dismiss()
            file?.let {

                // Create intent for opening the file
                val intent = Intent.createChooser(
                    getIntentForFile(file, context),
                    context.getString(R.string.media_dialog_open_pdf_message)
                )

                // Start external app
                // Prevent crash if no app can open the file
                    try {

                        // The chooser wraps the VIEW intent from getIntentForFile; if no app can
                        // handle it, the exception is logged instead of being rethrown, so the
                        // user only sees the loading dialog go away.
                        ContextCompat.startActivity(context, intent, Bundle.EMPTY)
                    } catch (e: ActivityNotFoundException) {

                        Log.e(TAG, e.toString())
                    }
            }
        }
    }


    /**
     * Returns the shown dialog so the sync callback can dismiss it once the file arrives.
     */
    private fun displayLoadingDialog(fragmentManager: FragmentManager): LoadingDialog {

        val loadingDialog = LoadingDialog()
        loadingDialog.show(fragmentManager, TAG)
        loadingDialog.setStyle(DialogFragment.STYLE_NO_INPUT, R.style.CmfAndroidTheme)
        return loadingDialog
    }

    /**
     * Builds a VIEW intent for the file through a FileProvider content URI whose authority comes
     * from the file_share_authority string; getUriForFile throws IllegalArgumentException if the
     * file lies outside the paths that provider exposes.
     */
    internal fun getIntentForFile(file: File, context: Context): Intent {

        val intent = Intent()

        val uri: Uri = FileProvider.getUriForFile(
            context,
            context.getString(R.string.file_share_authority),
            file
        )
        intent.action = Intent.ACTION_VIEW
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        // Grants the receiving app read access to the content URI, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, getFileContentType(file))
        // A new-task flag is needed when the activity is started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return intent
    }

    private fun getFileContentType(file: File): String {

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(file.name)
        ) ?: "*/*"
    }
}
