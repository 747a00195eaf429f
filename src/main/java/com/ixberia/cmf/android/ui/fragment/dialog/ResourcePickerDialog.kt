/*
 * Lets the user supply a photo, a gallery image or video, or a PDF, and hands back Files produced
 * by the resource repository. onCreateView builds a ResourceRepositoryImpl from the base URL and a
 * token-bearing HTTP client, then wires each button to launch an activity for a result.
 * onActivityResult passes the camera file or the returned content streams through the repository,
 * adds the resulting Files to returnList and dismisses. Both dismiss overrides invoke callback
 * with returnList, so a caller that sets callback receives an empty list when nothing was chosen.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogResourcePickerBinding
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.rest.api.Client
import java.io.File

class ResourcePickerDialog: DialogFragment() {
    lateinit var binding: DialogResourcePickerBinding
    private lateinit var resourceRepo: ResourceRepositoryImpl

    /**
     * This launcher is registered in onCreate because result launchers must be registered before
     * the fragment is started. On grant it goes straight to startTakePicture; on denial it only
     * shows a toast.
     */
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Set in startTakePicture and restored from saved state; read on camera result, which only
     * follows that call.
     */
    private lateinit var cameraPick: File

    /**
     * Collects the Files produced in onActivityResult and is the list that callback receives.
     * Nothing in this class clears it.
     */
    val returnList = mutableListOf<File>()

    /**
     * When this is left null, dismissal still happens but the collected Files are not handed to
     * anyone.
     */
    var callback: ((List<File>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target path, so a camera result that arrives after the fragment was
        // recreated still knows which file was written.
        savedInstanceState?.getString(STATE_CAMERA_PICK_KEY)?.let { cameraPick = File(it) }
        requestCameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (!isGranted) {
                Toast.makeText(requireContext(), R.string.need_camera_permission, Toast.LENGTH_SHORT).show()
            } else {
                startTakePicture()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_resource_picker, container, false)

        val ctx = requireContext()
        val baseUrl = getString(R.string.base_url)
        // The non-null assertion throws when the provider returns no token, so the dialog can only
        // open while a token is available.
        val token = CurrentUserProviderImpl().getToken()!!
        val httpClient = Client().getClient(token)

        resourceRepo = ResourceRepositoryImpl(ctx, baseUrl, httpClient)

        // The camera permission is checked first. When it is missing, the launcher asks for it and
        // continues to startTakePicture once it is granted.
        binding.dialogResourcePickerTakePictureButton.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startTakePicture()
            } else {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }

        binding.dialogResourcePickerChoosePictureButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))

            startActivityForResult(intent, PICK_GALLERY_REQUEST)
        }

        // A missing only_pictures flag defaults to false, so the PDF button is shown.
        if (requireArguments().getBoolean(BUNDLE_ONLY_PICTURES_KEY, false)) {
            binding.dialogResourcePickerChooseFileButton.visibility = View.GONE
        } else {
            binding.dialogResourcePickerChooseFileButton.visibility = View.VISIBLE

            binding.dialogResourcePickerChooseFileButton.setOnClickListener {
                val pdfIntent = Intent(
                    Intent.ACTION_OPEN_DOCUMENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                pdfIntent.putExtra(
                    Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))

                // No installed app may handle the document intent. In that case the toast appears
                // and the dialog stays open.
                try {
                    startActivityForResult(pdfIntent, PICK_PDF_REQUEST)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), "No application for handling this request!", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Tapping outside the buttons dismisses, which fires callback with whatever returnList
        // currently holds.
        binding.dialogResourcePickerRootLayout.setOnClickListener { dismiss() }

        // Registered on the activity but bound to the view lifecycle; the callback also removes
        // itself after first use to keep later back presses from reaching this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            dismiss()
            remove()
        }

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path is saved only once startTakePicture has run, since reading an uninitialized
        // lateinit would throw.
        if (::cameraPick.isInitialized) {
            outState.putString(STATE_CAMERA_PICK_KEY, cameraPick.path)
        }
    }

    private fun startTakePicture() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Create camera file
        cameraPick = resourceRepo.getFileForResource("png")

        takePictureIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                requireContext(),
                getString(R.string.file_share_authority),
                cameraPick)
        )

        startActivityForResult(takePictureIntent, CAMERA_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "Result code: $resultCode")
        // The camera result carries no data. The image is already at cameraPick, which was set in
        // startTakePicture or restored in onCreate.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            returnList.add(cameraPick)
            dismiss()
        } else if (requestCode == PICK_GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {
            // Check for multi-pick via ClipData
            val clip = data?.clipData

            if (clip != null) {
                // Each item's stream is opened through the content resolver and passed with its
                // URI to writeInputStream, and the File it returns joins returnList.
                for (n in 0 until clip.itemCount) {
                    val item = clip.getItemAt(n)
                    val uri = item.uri

                    returnList.add(resourceRepo.writeInputStream(
                        requireContext().contentResolver.openInputStream(uri),
                        uri
                    ))
                }
            } else if (data?.data != null) {
                // A single selection arrives in data.data when there is no ClipData. If both are
                // absent, nothing is added but the dialog still closes.
                val dataUri = data.data!!
                returnList.add(
                    resourceRepo.writeInputStream(
                        requireContext().contentResolver.openInputStream(dataUri),
                        dataUri
                    )
                )
            }

            dismiss()
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            // The dialog dismisses only when a URI came back, so an OK result without data leaves
            // it open.
            uri?.let {
                returnList.add(
                    resourceRepo.writeInputStream(
                        requireContext().contentResolver.openInputStream(uri),
                        uri
                    )
                )
                dismiss()
            }
        } else {
            // Any other request code, or a non-OK result such as a cancel, closes the dialog with
            // returnList unchanged.
            Log.d(TAG, "Did not select anything, clsing dialog")
            dismiss()
        }
    }

    /**
     * This is overridden together with dismissAllowingStateLoss so the callback fires on either
     * path, before the fragment is removed.
     */
    override fun dismiss() {
        callback?.invoke(returnList)
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        callback?.invoke(returnList)
        super.dismissAllowingStateLoss()
    }

    /**
     * The returned dialog carries only the only_pictures flag. callback is not part of the
     * arguments and must be set on the returned instance.
     */
    fun newInstance(onlyPictures: Boolean): ResourcePickerDialog {
        val args = Bundle()
        args.putBoolean(BUNDLE_ONLY_PICTURES_KEY, onlyPictures)
        val fragment = ResourcePickerDialog()
        fragment.arguments = args
        return fragment
    }

    companion object {
        val TAG = "ResourcePickerDialog"

        const val BUNDLE_ONLY_PICTURES_KEY = "only_pictures"

        private const val STATE_CAMERA_PICK_KEY = "camera_pick"

        /**
         * These codes only need to differ from one another so that onActivityResult can tell the
         * three launches apart.
         */
        private const val CAMERA_REQUEST = 13370
        private const val PICK_GALLERY_REQUEST = 13380
        private const val PICK_PDF_REQUEST = 13390
    }
}
