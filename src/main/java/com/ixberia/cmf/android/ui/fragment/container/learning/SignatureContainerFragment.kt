/*
 * Shows a signature pad for one learning container and sends the drawn signature back through that
 * container's send action. onCreate builds the ContainerLink from the navigation arguments,
 * creates both repositories and starts a background sync. onCreateView opens an observation
 * stream, and its callback fills the view once a SignatureContainer arrives. The send button
 * writes the signature to a PNG file, turns it into an action with the learning repository, and
 * navigates to the container that action links to. The stream and the main scope are fields shared
 * by onCreateView and onDestroy.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.github.gcacace.signaturepad.views.SignaturePad
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentSignatureContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.LearningRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.container.impl.SignatureContainer
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.learning.LearningGroupType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.ktor.http.ContentType
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SignatureContainerFragment : CmFragment() {

    /**
     * Supplies containerId, containerUrl, learningType, timeLimitPerQuestion and
     * learningCardAssignmentId, which are read in onCreate and again when navigating on send.
     */
    val args: SignatureContainerFragmentArgs by navArgs()
    private lateinit var containerLink: ContainerLink
    lateinit var binding: FragmentSignatureContainerBinding
    internal lateinit var containerRepository: ContainerRepositoryImpl
    private val scope = MainScope()
    private lateinit var stream: Closeable

    private lateinit var learningRepository: LearningRepositoryImpl
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The link is a GET request to containerUrl with one Long header, so an assignment id of
        // 42 goes out as learningcardassignmentid = "42".
        containerLink = ContainerLink(
            TAG,
            args.containerId,
            null,
            requestInfo = HttpRequestInfo(
                args.containerUrl,
                HttpMethod.GET,
                headerParameters = listOf(
                    ParameterInfo.createParameterInfoByKeyValue(
                        "learningcardassignmentid",
                        args.learningCardAssignmentId.toString(),
                        ParameterType.Long
                    )
                ),
                null,
                mediaType = ContentType.Any
            )
        )

        containerRepository =
            ContainerRepositoryImpl(getString(R.string.base_url), CurrentUserProviderImpl().token, DatabaseFactoryAndroid.database!!)
        // The sync runs on the IO dispatcher, so onCreate returns without waiting for it; the
        // watch opened in onCreateView picks up the result.
        CoroutineScope(Dispatchers.IO).launch {
            containerRepository.syncContainerByLink(containerLink)
        }
        learningRepository = LearningRepositoryImpl(CurrentUserProviderImpl().token, DatabaseFactoryAndroid.database!!, getString(R.string.base_url))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_signature_container,
            container,
            false
        )

        // A recreated view would otherwise leave the old watcher running next to the new one, so
        // the earlier stream is closed before a new one is opened.
        if (::stream.isInitialized) stream.close()
        // The callback can deliver any container type; only a SignatureContainer is bound, and any
        // other result leaves the screen as it is.
        stream = containerRepository.syncAndObserveContainer(containerLink).watch { result ->
            val container = result.returnObject

            if (container is SignatureContainer) {
                (activity as MainActivity?)?.hideLoadingOverlay()

                // The listeners and texts are set on the UI thread, and nothing is bound if the
                // fragment has no activity at that moment.
                activity?.runOnUiThread {
                    // The clear button is shown while the pad holds strokes: it appears when a
                    // stroke starts and is hidden again when the pad is cleared.
                    binding.signatureSignPad.setOnSignedListener(object :
                        SignaturePad.OnSignedListener {
                        override fun onStartSigning() {
                            binding.signatureClearSignButton.visibility = View.VISIBLE
                        }

                        override fun onClear() {
                            binding.signatureClearSignButton.visibility = View.GONE
                        }

                        override fun onSigned() {
                        }
                    })

                    binding.signatureClearSignButton.setOnClickListener {
                        binding.signatureSignPad.clear()
                    }

                    binding.signatureSendButton.text = container.sendSignatureAction.name
                    binding.signatureHeaderField.text = container.upperMessage
                    binding.signatureInfoText.text = container.lowerMessage
                    // Save the drawn signature as a PNG file and send it with the container's action
                    binding.signatureSendButton.setOnClickListener {
                        // A random UUID name gives each press of send its own file in the app's
                        // data directory.
                        val imageFile = File(requireActivity().dataDir, "${UUID.randomUUID()}.png")
                        // `use` closes the file even if compression throws; for PNG,
                        // Bitmap.compress ignores the quality value because the format is
                        // lossless.
                        FileOutputStream(imageFile).use { output ->
                            binding.signatureSignPad.transparentSignatureBitmap.compress(
                                Bitmap.CompressFormat.PNG,
                                69,
                                output
                            )
                        }
                        // The returned action combines the container's send action with the PNG
                        // file wrapped as a UniversalByteArray, and its containerLink is the
                        // navigation target.
                        val action = learningRepository.createSignatureFilledSignatureAction(
                            container.sendSignatureAction,
                            UniversalByteArray(imageFile)
                        )
                        // Launching in the main scope means onDestroy cancels a navigation that
                        // has not run yet.
                        scope.launch {
                            val args = Bundle()
                            // Drops every ViewModel held by the activity, so the next screen does
                            // not reuse state from earlier ones.
                            requireActivity().viewModelStore.clear()
                            // The qualified receiver is needed because the local Bundle named args
                            // shadows the navigation args property.
                            args.putString("learningType", this@SignatureContainerFragment.args.learningType)
                            args.putLong("timeLimitPerQuestion", this@SignatureContainerFragment.args.timeLimitPerQuestion)
                            args.putLong("learningCardAssignmentId", this@SignatureContainerFragment.args.learningCardAssignmentId)

                            // Passes the three learning values on, so the next container keeps the
                            // same learning type, time limit and assignment.
                            this@SignatureContainerFragment.navigate(
                                containerRepository,
                                action.containerLink,
                                args
                            )
                        }
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * The watch stream opened in onCreateView and the main scope are released here; there is no
     * stream if onCreateView never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::stream.isInitialized) stream.close()
        scope.cancel()
    }

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun newInstance(
            containerId: String,
            containerUrl: String,
            containerTitle: String?,
            learningType: LearningGroupType,
            timeLimitPerQuestion: Long = 0L
        ): SignatureContainerFragment {
            // Stores learningType under its toString form and timeLimitPerQuestion, which defaults
            // to 0, under the same keys that args reads.
            return SignatureContainerFragment().apply {
                arguments = Bundle().apply {
                    putString("containerId", containerId)
                    putString("containerUrl", containerUrl)
                    putString("containerTitle", containerTitle)
                    putString("learningType", learningType.toString())
                    putLong("timeLimitPerQuestion", timeLimitPerQuestion)
                }
            }
        }

        /**
         * Used as the first argument of the ContainerLink built in onCreate.
         */
        private val TAG = SignatureContainerFragment::class.simpleName!!
    }
}
