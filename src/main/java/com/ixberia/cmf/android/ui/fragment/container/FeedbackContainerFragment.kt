/*
 * Builds the screen for sending a feedback ticket against a FeedbackContainer read from the local
 * cache, with a title, content, a category and attached files. onCreate sets up the repositories
 * and loads the container. The cache callback then fetches the ticket categories on an IO
 * coroutine, fills categoryIdMap and adds the names to categoryAdapter. onCreateView reads
 * container and categoryAdapter, which are only assigned in that callback, so it must have run
 * before the view is created. The create button checks the input, compresses images and videos,
 * and calls createTicket once every file in fileList has a matching entry; onClick adds files
 * through a picker dialog or removes them.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentFeedbackContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.component.recyclerview.setDivider
import com.ixberia.cmf.android.ui.fragment.dialog.LoadingDialog
import com.ixberia.cmf.android.ui.fragment.dialog.ProgressDialog
import com.ixberia.cmf.android.ui.fragment.dialog.ResourcePickerDialog
import com.ixberia.cmf.android.ui.recycler.adapter.ResourceListAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.container.impl.FeedbackContainer
import com.ixberia.cmf.mp.rest.api.Client
import id.zelory.compressor.Compressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements View.OnClickListener so that onClick can handle both the footer item that adds a
 * resource and taps that remove an attached file.
 */
class FeedbackContainerFragment: CmFragment(), View.OnClickListener {

    companion object{
        /**
         * Tag used for every Log call in this class.
         */
        val TAG = FeedbackContainerFragment::class.java.simpleName
    }

    lateinit var binding: FragmentFeedbackContainerBinding
    internal lateinit var containerRepository: ContainerRepositoryImpl
    lateinit var chatRepositoryImpl: ChatRepositoryImpl
    lateinit var resourceRepository: ResourceRepositoryImpl
    lateinit var container: FeedbackContainer
    lateinit var adapter: ResourceListAdapter
    /**
     * Files the user has attached. The same list is submitted to the adapter and read when
     * sending, and onClick removes entries by the position stored in a view's tag.
     */
    val fileList = mutableListOf<File>()
    val args: FeedbackContainerFragmentArgs by navArgs()
    lateinit var categoryAdapter: ArrayAdapter<String>
    /**
     * Maps a category's display name to its id. It is written on an IO thread and read when
     * sending; if two categories share a name, the later one wins.
     */
    val categoryIdMap: MutableMap<String, String> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each repository gets the same base URL and token. The !! throws a NullPointerException
        // if no token or database is available.
        containerRepository = ContainerRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().getToken()!!,
            DatabaseFactoryAndroid.getDatabase()!!,
        )
        chatRepositoryImpl = ChatRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().getToken()!!,
            DatabaseFactoryAndroid.getDatabase()!!
        )
        resourceRepository = ResourceRepositoryImpl(
            requireContext(),
            getString(R.string.base_url),
            Client().getClient(CurrentUserProviderImpl().getToken()!!),
        )
        // The cast throws if the cached container is not a FeedbackContainer. The loading overlay
        // is hidden only once the container is set.
        containerRepository.loadContainerFromLocalCache(args.containerId){ it ->
            container = it as FeedbackContainer
            (activity as MainActivity?)?.hideLoadingOverlay()
            // The adapter starts empty and is attached to the dropdown in onCreateView; the names
            // arrive later from the coroutine below.
            categoryAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, mutableListOf())


            CoroutineScope(Dispatchers.IO).launch {
                // Categories are requested from the loaded container's ticketCategoryUri, off the
                // main thread.
                val categories = containerRepository.requestCategoriesForFeedbackContainer(it.ticketCategoryUri)

                categories.forEach { category ->
                    categoryIdMap[category.name] = category.id
                }

                // The adapter is changed on the UI thread. If the activity is gone by then, no
                // names are added, but categoryIdMap is still filled.
                activity?.runOnUiThread {
                    categoryAdapter.addAll(categories.map { it.name })
                }

            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback_container,container,false)

        // Uses this.container, the fragment field, not the ViewGroup parameter with the same name.
        binding.feedbackContainerToolbar.title = this.container.title
        binding.feedbackContainerToolbar.setNavigationOnClickListener {
            (requireActivity() as MainActivity).navigateHome()
        }

        (binding.feedbackContainerCategorySelection.editText as AutoCompleteTextView).setAdapter(categoryAdapter)

        // The fragment itself is passed to the adapter; onClick below handles views that carry
        // FOOTER_ID or a position tag.
        adapter = ResourceListAdapter(this)
        binding.feedbackContainerResourceRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.feedbackContainerResourceRecyclerView.adapter = adapter
        binding.feedbackContainerResourceRecyclerView.setDivider(R.drawable.recycler_view_divider)

        binding.feedbackContainerCreateButton.setOnClickListener {

            // evaluateUserInput returns true when any field is empty, so nothing is sent and the
            // button stays enabled.
            if(evaluateUserInput()){
                return@setOnClickListener
            }

            // Runs on Main so the UI can be touched, while Compressor.compress suspends onto IO
            // for each image.
            CoroutineScope(Dispatchers.Main).launch {
                // The button stays disabled unless sending fails. A ticket is sent only once, from
                // whichever branch brings resourceList up to fileList's size.
                binding.feedbackContainerCreateButton.isEnabled = false
                // Collects one entry per file. Entries are added in the order processing finishes,
                // which can differ from fileList's order once a video is involved.
                val resourceList = arrayListOf<UniversalByteArray>()
                fileList.forEach { file ->
                    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                    // The type comes only from the file extension, not from the file contents. A
                    // file whose extension maps to no type is attached as it is.
                    if (mimeType != null && mimeType.startsWith("image/")) {
                        // Suspends until the image is compressed, so images are handled one at a
                        // time and in list order.
                        val compressedFile = Compressor.compress(requireContext(), file, Dispatchers.IO)
                        resourceList.add(UniversalByteArray(compressedFile))

                        // Example: for [image, video] the image makes the size 1 of 2, so nothing
                        // is sent here; the video's onSuccess makes it 2 and sends. For [image,
                        // text], the text branch reaches 2 and sends.
                        if (resourceList.size == fileList.size) {
                            val title = binding.feedbackContainerTitleTextInput.editText?.text.toString()
                            val content = binding.feedbackContainerContentTextInput.editText?.text.toString()
                            // If the dropdown text matches no known category name, the id "0" is
                            // sent.
                            val ticketCategoryId = categoryIdMap[binding.feedbackContainerCategorySelection.editText?.text.toString()] ?: "0"
                            createTicket(title, content, ticketCategoryId, resourceList)
                        }
                    } else if (mimeType != null && mimeType.startsWith("video/")) {
                        // The progress dialog is added over the activity content and onto the back
                        // stack; onSuccess and onFailure dismiss it.
                        val progressDialog = ProgressDialog().newInstance(getString(R.string.video_compression_dialog_title))
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(android.R.id.content, progressDialog)
                            .addToBackStack(null)
                            .commit()
                        // The compressed video at the path passed to onSuccess is copied into the
                        // file from getFileForResource, which is what gets attached.
                        val targetFile = resourceRepository.getFileForResource(file.extension)
                        // Compression runs asynchronously: start returns at once and the loop goes
                        // on to the next file while this video is still being processed.
                        VideoCompressor.start(
                            requireActivity().applicationContext,
                            listOf(
                                FileProvider.getUriForFile(requireContext(), getString(R.string.file_share_authority), file)
                            ),
                            false,
                            Environment.DIRECTORY_MOVIES,
                            object : CompressionListener {
                                override fun onStart(index: Int) {}

                                // The dialog is dismissed on the UI thread. If path is null,
                                // nothing is copied, but targetFile is still attached.
                                override fun onSuccess(index: Int, size: Long, path: String?) {
                                    activity?.runOnUiThread {
                                        progressDialog.dismiss()
                                    }
                                    path?.let { File(it).copyTo(targetFile, overwrite = true) }
                                    resourceList.add(UniversalByteArray(targetFile))

                                    // Same count check as the other branches; whichever video
                                    // finishes last sends the ticket if it completes the list.
                                    if (resourceList.size == fileList.size) {
                                        val title = binding.feedbackContainerTitleTextInput.editText?.text.toString()
                                        val content = binding.feedbackContainerContentTextInput.editText?.text.toString()
                                        val ticketCategoryId = categoryIdMap[binding.feedbackContainerCategorySelection.editText?.text.toString()] ?: "0"
                                        createTicket(title, content, ticketCategoryId, resourceList)
                                    }
                                }

                                // A failed video never adds an entry, so resourceList cannot reach
                                // fileList's size and no ticket is sent. The button is enabled
                                // again so the user can retry, and a retry starts with a new
                                // resourceList.
                                override fun onFailure(index: Int, failureMessage: String) {
                                    Log.e(TAG, failureMessage)
                                    if(activity != null){
                                        progressDialog.dismiss()
                                        Toast.makeText(requireContext(), getString(R.string.could_not_compress_video_error), Toast.LENGTH_SHORT).show()
                                        binding.feedbackContainerCreateButton.isEnabled = true
                                    }
                                }

                                // The Float percentage is truncated, so 42.9 is shown as 42.
                                override fun onProgress(index: Int, percent: Float) {
                                    activity?.runOnUiThread {
                                        progressDialog.updateProgress(percent.toInt())
                                    }
                                }

                                override fun onCancelled(index: Int) {}
                            },
                            configureWith = Configuration(
                            quality = VideoQuality.MEDIUM,
                            isMinBitrateCheckEnabled = true,
                            keepOriginalResolution = false,
                        ))
                    } else { // Any other file type
                        // Files that are neither images nor videos are attached without change.
                        resourceList.add(UniversalByteArray(file))

                        if (resourceList.size == fileList.size) {
                            val title = binding.feedbackContainerTitleTextInput.editText?.text.toString()
                            val content = binding.feedbackContainerContentTextInput.editText?.text.toString()
                            val ticketCategoryId = categoryIdMap[binding.feedbackContainerCategorySelection.editText?.text.toString()] ?: "0"
                            createTicket(title, content, ticketCategoryId, resourceList)
                        }
                    }
                }

                // With no attachments, none of the branches above runs, so the ticket is sent here
                // directly.
                if (fileList.isEmpty()) {
                    val title = binding.feedbackContainerTitleTextInput.editText?.text.toString()
                    val content = binding.feedbackContainerContentTextInput.editText?.text.toString()
                    val ticketCategoryId = categoryIdMap[binding.feedbackContainerCategorySelection.editText?.text.toString()] ?: "0"
                    createTicket(title, content, ticketCategoryId, emptyList())
                }
            }
        }
        return binding.root
    }

    /**
     * Shows a loading dialog, sends the ticket on IO, then either shows a confirmation dialog or
     * re-enables the button with an error toast.
     */
    private fun createTicket(name: String, description: String, ticketCategoryId: String, resources: List<UniversalByteArray>){
        val loadingDialog = LoadingDialog()
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, loadingDialog)
            .addToBackStack(null).commit()
        CoroutineScope(Dispatchers.IO).launch {
            val ticketContainer = containerRepository.createTicket(container.uri, name, description, ticketCategoryId, resources)
            // A send counts as successful only if resultCode is 0 and returnObject is non-null;
            // anything else goes to the error branch.
            if(ticketContainer.resultCode == 0 && ticketContainer.returnObject != null){
                activity?.runOnUiThread {
                    // The dialog is dismissed only while it is shown and attached, since the
                    // request may finish after the dialog has already left the screen.
                    if(loadingDialog.isVisible && loadingDialog.isAdded && !loadingDialog.isDetached){
                        loadingDialog.dismiss()
                    }
                    // The dialog cannot be cancelled, so its single button is the only way to
                    // leave, and it always navigates.
                    MaterialAlertDialogBuilder(requireContext(), R.style.CmfAndroidTheme_Dialog_AlertDialog)
                        .setCancelable(false)
                        .setTitle(getString(R.string.dialog_ticket_create_titel))
                        .setNegativeButton(getString(R.string.dialog_ticket_create_button)) { dialog, _ ->
                            dialog.dismiss()

                            // With a parent link, the cached parent container is deleted unless
                            // its id is "ep:my_tickets". Navigation then passes refresh flags so
                            // the parent is loaded again with the new ticket.
                            if(container.parentContainerLink != null){
                                Log.d(TAG, "Navigated parentContainerLink")
                                if(container.parentContainerLink?.referenceContainerId != "ep:my_tickets"){
                                    containerRepository.deleteContainerById(container.parentContainerLink!!.referenceContainerId)
                                }

                                // navigate is launched on Main from the button's click listener.
                                CoroutineScope(Dispatchers.Main).launch {
                                    val bundle = Bundle()
                                    bundle.putBoolean("refreshChildren", true)
                                    bundle.putBoolean("refresh", true)
                                    navigate(
                                        containerRepository,
                                        container.parentContainerLink!!,
                                        bundle,
                                        true
                                    )
                                }

                            } else {
                                // With no parent link, the user is sent to the home screen.
                                Log.d(TAG, "Navigated home")
                                (requireActivity() as MainActivity).navigateHome()
                            }
                        }
                        .show()
                }
            } else {
                // On failure the button is enabled again so the same input can be sent once more.
                activity?.runOnUiThread {
                    if(loadingDialog.isVisible && loadingDialog.isAdded && !loadingDialog.isDetached){
                        loadingDialog.dismiss()
                    }
                    binding.feedbackContainerCreateButton.isEnabled = true
                    Toast.makeText(requireContext(), getString(R.string.error_undefined_text), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The bottom navigation is hidden while this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).hideBottomNav()
    }

    /**
     * The bottom navigation is shown again when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        (requireActivity() as MainActivity).showBottomNav()
    }

    /**
     * Checks all three fields without stopping at the first, so every empty field shows its error.
     * Errors set here are not cleared by this method.
     */
    private fun evaluateUserInput(): Boolean{
        var error = false

        if(binding.feedbackContainerTitleTextInput.editText?.text.isNullOrEmpty()){
            binding.feedbackContainerTitleTextInput.error = getString(R.string.feedback_container_empty_error)
            error = true
        }

        if(binding.feedbackContainerContentTextInput.editText?.text.isNullOrEmpty()){
            binding.feedbackContainerContentTextInput.error = getString(R.string.feedback_container_empty_error)
            error = true
        }

        if(binding.feedbackContainerCategorySelection.editText?.text.isNullOrEmpty()){
            binding.feedbackContainerCategorySelection.error = getString(R.string.feedback_container_empty_error)
            error = true
        }

        return error
    }

    /**
     * Called for taps on items in the resource list.
     */
    override fun onClick(p0: View?) {

        // A null view is ignored.
        if(p0 == null){
            return
        }

        // FOOTER_ID is the id of the "add resource" item; any other item removes the file at its tag position
        if(p0.id != ResourceListAdapter.FOOTER_ID){
            requireActivity().runOnUiThread {
                // The tag must be an Int position inside fileList, or removeAt throws.
                fileList.removeAt(p0.tag as Int)
                // The same list instance is submitted again, so notifyDataSetChanged is also
                // called to make sure the list redraws.
                adapter.submitList(fileList)
                adapter.notifyDataSetChanged()
            }
            return
        }

        Log.d(TAG, "Registered click on item with id ${p0.id}")

        val resourcePickerDialog = ResourcePickerDialog().newInstance(false)

        // Files picked in the dialog are appended on the UI thread, and the list is refreshed the
        // same way as on removal.
        resourcePickerDialog.callback = { resources ->

            activity?.runOnUiThread {
                fileList.addAll(resources)
                adapter.submitList(fileList)
                adapter.notifyDataSetChanged()
            }
        }

        // The picker is added over the activity content and onto the back stack, so Back closes
        // it.
        requireActivity().supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(android.R.id.content, resourcePickerDialog)
            .addToBackStack(null).commit()
    }


}
