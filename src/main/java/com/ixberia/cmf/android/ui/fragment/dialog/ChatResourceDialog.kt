/*
 * Collects photos or videos from the camera or gallery, together with a message text, and hands
 * the resulting local files to a caller callback. onCreateView reads the type and text arguments
 * and, on first creation, starts a pick at once. Each pick goes out through startActivityForResult
 * and returns in onActivityResult, which keeps or copies the file, adds a thumbnail to
 * thumbnailList and adds a page to fragmentList and fragmentMap. onSend turns the fragmentMap keys
 * into Files for onComplete. Cancelling any pick closes the whole dialog.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogChatResourceBinding
import com.ixberia.cmf.android.ui.fragment.chat.ChatResourceFragment
import com.ixberia.cmf.android.ui.recycler.adapter.BitmapThumbnailAdapter
import com.ixberia.cmf.android.ui.recycler.adapter.CompositeFragmentAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.rest.api.Client
import java.io.File
import java.io.IOException
import kotlin.io.extension

class ChatResourceDialog : DialogFragment() {

    lateinit var binding: DialogChatResourceBinding
    /**
     * Invoked when the user closes the dialog or cancels a pick, not when onSend completes.
     */
    var onDismiss: (() -> Unit)? = null
    /**
     * Receives the edited message text and one File per added resource when Send is pressed.
     */
    var onComplete: ((String, List<File>) -> Unit)? = null
    /**
     * Backs the pager: compositeAdapter is built over this same list, so adding to it and calling
     * notifyDataSetChanged shows a new page.
     */
    private val fragmentList = mutableListOf<ChatResourceFragment>()
    /**
     * Keyed by the resource file's absolute path; onSend builds its file list from these keys, so
     * two results with the same path yield one file.
     */
    private val fragmentMap = mutableMapOf<String, ChatResourceFragment>()
    private val thumbnailList = mutableListOf<Bitmap>()
    private lateinit var compositeAdapter: CompositeFragmentAdapter
    lateinit var thumbnailAdapter: BitmapThumbnailAdapter
    lateinit var resourceRepo: ResourceRepositoryImpl
    /**
     * The file the camera app is told to write to; it is set before each camera launch and read
     * back when that result returns.
     */
    lateinit var cameraPick: File

    companion object {
        val TAG: String = ChatResourceDialog::class.java.simpleName
        /**
         * These request codes let onActivityResult tell a camera photo, a camera video and a
         * gallery pick apart.
         */
        const val CAMERA_IMAGE_REQUEST = 1341
        const val CAMERA_VIDEO_REQUEST = 1342
        const val PICK_GALLERY_REQUEST = 1340
        const val BUNDLE_TEXT_KEY = "text"
        const val BUNDLE_TYPE_KEY = "type"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_chat_resource,
            container,
            false
        )
        val type = requireArguments().getInt(BUNDLE_TYPE_KEY, 0)
        val text = requireArguments().getString(BUNDLE_TEXT_KEY, "")
        val context = requireContext()
        val baseUrl = getString(R.string.base_url)
        // The repository creates and writes the local file for each resource; the token is forced
        // non-null with !!, so a null token throws here.
        resourceRepo = ResourceRepositoryImpl(
            context,
            baseUrl,
            Client().getClient(CurrentUserProviderImpl().getToken()!!)
        )
        // Only types 0 and 1 change the add button's icon; other types, such as 3, keep the
        // layout's default drawable.
        when (type) {
            0 -> {
                binding.dialogChatResourceAddResource.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_camera,
                        null
                    )
                )
            }
            1 -> {
                binding.dialogChatResourceAddResource.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_image,
                        null
                    )
                )
            }
        }

        binding.dialogChatResourceText.setText(text)

        binding.dialogChatResourceAddResource.setOnClickListener {
            addNewResource()
        }

        binding.dialogChatResourceSend.setOnClickListener {
            onSend()
        }

        binding.dialogChatResourceCloseButton.setOnClickListener {
            onDismiss?.invoke()
            dismiss()
        }

        // The first pick launches only on a fresh creation, so recreating the view after a
        // configuration change does not reopen the camera or gallery.
        if (savedInstanceState == null) {
            addNewResource()
        }
        compositeAdapter = CompositeFragmentAdapter(this, fragmentList)
        binding.dialogChatResourceViewPager.adapter = compositeAdapter
        compositeAdapter.notifyDataSetChanged()

        // Tapping the thumbnail at position n scrolls the pager to page n with animation.
        thumbnailAdapter = BitmapThumbnailAdapter {
            binding.dialogChatResourceViewPager.setCurrentItem(it, true)
        }
        binding.dialogChatResourceThumbnailRecycler.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The thumbnail recycler gets its adapter only once the pager reports a selected page, and
        // the same adapter is set again on every later page change.
        binding.dialogChatResourceViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.dialogChatResourceThumbnailRecycler.adapter = thumbnailAdapter
            }
        })
        return binding.root
    }

    // Type 0 captures a photo, 1 picks from the gallery, 3 captures a video
    private fun addNewResource() {
        val type = requireArguments().getInt(BUNDLE_TYPE_KEY, 0)
        when (type) {
            0 -> {
                val pick = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The repository supplies the target file, and FileProvider turns it into a
                // content URI under the app's authority for the camera app to write the photo to.
                cameraPick = resourceRepo.getFileForResource("png")
                pick.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        requireContext(),
                        getString(R.string.file_share_authority),
                        cameraPick
                    )
                )
                startActivityForResult(pick, CAMERA_IMAGE_REQUEST)
            }
            1 -> {
                val pick = Intent(Intent.ACTION_PICK)
                // The wildcard type is narrowed by EXTRA_MIME_TYPES to images and videos; several
                // items may be chosen, and they arrive as clipData.
                pick.type = "*/*"
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                pick.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                startActivityForResult(pick, PICK_GALLERY_REQUEST)
            }
            3 -> {
                val pick = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                cameraPick = resourceRepo.getFileForResource("mp4")
                pick.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        requireContext(),
                        getString(R.string.file_share_authority),
                        cameraPick
                    )
                )
                startActivityForResult(pick, CAMERA_VIDEO_REQUEST)
            }
        }
    }

    private fun onSend() {
        val fileList = mutableListOf<File>()
        // mutableMapOf keeps insertion order, so files are passed in the order they were added; an
        // empty map yields an empty list.
        for (entry in fragmentMap.entries) {
            fileList.add(File(entry.key))
        }
        onComplete?.invoke(binding.dialogChatResourceText.text.toString(), fileList)
        dismiss()
    }

    /**
     * Only delegates to the default dismissal.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0 is RESULT_CANCELED: backing out of any pick, even an extra one after resources were
        // added, closes the dialog without calling onComplete. A result code other than 0 or
        // RESULT_OK matches neither branch below and is ignored.
        if (resultCode == 0) {
            onDismiss?.invoke()
            dismiss()
        } else {
            if ((requestCode == CAMERA_IMAGE_REQUEST || requestCode == CAMERA_VIDEO_REQUEST) && resultCode == RESULT_OK) {
                Log.d(TAG, "The image uri is: $cameraPick")
                // A thumbnail failure is logged and skipped, but the page is still added below, so
                // a resource can have a page without a thumbnail.
                val thumbnail = try {
                    generateThumbnail(cameraPick)
                } catch (e: IOException) {
                    Log.w(TAG, "Could not create thumbnail for $cameraPick", e)
                    null
                }
                thumbnail?.let {
                    thumbnailList.add(it)
                    // The same list instance is submitted each time, and notifyDataSetChanged then
                    // makes the adapter redraw every row.
                    thumbnailAdapter.submitList(thumbnailList)
                    thumbnailAdapter.notifyDataSetChanged()
                }
                val fragment =
                    ChatResourceFragment().newInstance(Uri.fromFile(cameraPick))
                // The camera file's path becomes the map key, which onSend later turns back into a
                // File.
                fragmentMap[cameraPick.absolutePath] = fragment
                fragmentList.add(fragment)
                compositeAdapter.notifyDataSetChanged()
            } else if (requestCode == PICK_GALLERY_REQUEST && resultCode == RESULT_OK) {
                // A multiple selection comes back in clipData and a single choice in data;
                // clipData is checked first.
                if (data?.clipData != null) {
                    for (i in 0 until data.clipData!!.itemCount) {
                        val item = data.clipData!!.getItemAt(i)
                        val uri = item.uri
                        val stream = requireContext().contentResolver.openInputStream(uri)
                        // Each chosen content URI is copied into a local file by the repository,
                        // so fragmentMap holds local paths rather than the gallery URIs.
                        val file = resourceRepo.writeInputStream(stream, uri)
                        val thumbnail = try {
                            generateThumbnail(file)
                        } catch (e: IOException) {
                            Log.w(TAG, "Could not create thumbnail for $file", e)
                            null
                        }
                        thumbnail?.let {
                            thumbnailList.add(it)
                            thumbnailAdapter.submitList(thumbnailList)
                            thumbnailAdapter.notifyDataSetChanged()
                        }
                        val fragment = ChatResourceFragment().newInstance(Uri.fromFile(file))
                        fragmentMap[file.absolutePath] = fragment
                        fragmentList.add(fragment)
                        compositeAdapter.notifyDataSetChanged()
                    }
                } else if (data?.data != null) {
                    // Same copy, thumbnail and page steps as the clipData loop, for one URI.
                    val uri = data.data!!
                    val stream = requireContext().contentResolver.openInputStream(uri)
                    val file = resourceRepo.writeInputStream(stream, uri)
                    val thumbnail = try {
                        generateThumbnail(file)
                    } catch (e: IOException) {
                        Log.w(TAG, "Could not create thumbnail for $file", e)
                        null
                    }
                    thumbnail?.let {
                        thumbnailList.add(it)
                        thumbnailAdapter.submitList(thumbnailList)
                        thumbnailAdapter.notifyDataSetChanged()
                    }
                    val fragment = ChatResourceFragment().newInstance(Uri.fromFile(file))
                    fragmentMap[file.absolutePath] = fragment
                    fragmentList.add(fragment)
                    compositeAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Chooses the thumbnail path by the MIME type derived from the file extension: photo.png maps
     * to image/png and takes the image branch, clip.mp4 maps to video/mp4 and takes the video
     * branch, and an unknown or non-media extension returns null.
     */
    @Throws(IOException::class)
    private fun generateThumbnail(file: File): Bitmap? {
        val extension = file.extension
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (mimeType.isNullOrEmpty()) return null
        if (mimeType.startsWith("image/")) {
            // API 29 and later take a File and a 64 by 64 size; older versions use the path-based
            // call with MINI_KIND.
            return if (Build.VERSION.SDK_INT >= 29) {
                ThumbnailUtils.createImageThumbnail(file, Size(64, 64), null)
            } else {
                ThumbnailUtils.createImageThumbnail(file.path, MediaStore.Images.Thumbnails.MINI_KIND)
            }
        } else if (mimeType.startsWith("video/")) {
            return if (Build.VERSION.SDK_INT >= 29) {
                ThumbnailUtils.createVideoThumbnail(file, Size(64, 64), null)
            } else {
                ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Images.Thumbnails.MINI_KIND)
            }
        }
        return null
    }

    /**
     * Builds a fresh dialog carrying type and text as arguments; the instance it is called on is
     * not used.
     */
    fun newInstance(type: Int, messageText: String): ChatResourceDialog {
        val bundle = Bundle()
        bundle.putInt(BUNDLE_TYPE_KEY, type)
        bundle.putString(BUNDLE_TEXT_KEY, messageText)
        val frag = ChatResourceDialog()
        frag.arguments = bundle
        return frag
    }
}
