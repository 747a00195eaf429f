/*
 * Shows the messages of one chat room, chosen by the navigation argument chatRoomId, and lets the
 * user write text, cite a message, record a voice note or attach camera, gallery or PDF files.
 * onCreate builds the adapter, repositories, colour animation and permission launchers. onResume
 * loads the room, registers the broadcast receiver and starts the room and message watchers kept
 * in chatRoomCFlow and chatMessageCFlow; onStop closes them and sets them back to null, so each
 * resume starts one watcher of each kind. messageObserverFunction turns a message list into rows
 * of view type, message and header text for ChatMessageAdapter. Sends go through sendMessage, and
 * sendMessageCompletion syncs new messages and marks them seen before the caller's completion
 * runs.
 */
package com.ixberia.cmf.android.ui.fragment.chat

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentChatRoomBinding
import com.ixberia.cmf.android.service.ChatRoomBroadcastReceiver
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.component.ResourceView
import com.ixberia.cmf.android.ui.component.recyclerview.StickyHeaderItemDecoration
import com.ixberia.cmf.android.ui.component.setTextWithUrlHandler
import com.ixberia.cmf.android.ui.fragment.container.menu.AbstractMenuContainerFragment
import com.ixberia.cmf.android.ui.fragment.dialog.ChatResourceDialog
import com.ixberia.cmf.android.ui.fragment.dialog.MediaDialogHandler
import com.ixberia.cmf.android.ui.recycler.adapter.ChatMessageAdapter
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.toDateString
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.BadgeRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.enums.content.ImageSize
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.rest.api.Client
import io.islandtime.DateTime
import io.islandtime.ZonedDateTime
import io.islandtime.clock.now
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.util.UUID
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Registered with the adapter as both click and long-click listener, so item views reach onClick
 * (open media or jump to a cited message) and onLongClick (start a citation).
 */
class ChatRoomFragment : CmFragment(), View.OnClickListener, View.OnLongClickListener {

    /**
     * Supplies chatRoomId, used for loading, watching, notifications and the receiver, and
     * showToolbar.
     */
    private val args by navArgs<ChatRoomFragmentArgs>()
    /**
     * Set in onResume from the local load or by the room watcher; checkAndSetMessagesSeen,
     * loadNextPage, loadNewMessages and the send path read it, so they must not run before it is
     * assigned.
     */
    internal lateinit var chatRoom: ChatRoom
    internal lateinit var chatRepository: ChatRepositoryImpl
    lateinit var binding: FragmentChatRoomBinding
    internal lateinit var chatMessageAdapter: ChatMessageAdapter
    private lateinit var broadcastReceiver: ChatRoomBroadcastReceiver
    /**
     * Each Triple is (adapter view type, message or null for header rows, header text or null for
     * message rows). It is cleared and refilled on the UI thread and handed to the adapter as its
     * list.
     */
    private val viewableMessageList = mutableListOf<Triple<Int, ChatMessage?, String?>>()
    private lateinit var resourceRepo: ResourceRepositoryImpl
    internal lateinit var containerRepository: ContainerRepositoryImpl
    internal lateinit var badgeRepository: BadgeRepositoryImpl
    /**
     * Red-to-black pulse used to tint the recording indicator while a voice note is recorded.
     */
    private lateinit var colorAnim: ValueAnimator

    // recording stuff
    private var recorder: MediaRecorder? = null
    /**
     * Non-null while a voice note exists. The send button treats "recorder and recordFile both
     * set" as a pending voice message, and cancelling clears it so nothing is sent.
     */
    internal var recordFile: File? = null

    /**
     * Handles of the active watchers; null means no watcher is running. The null checks before
     * starting a watcher keep a second one from being added.
     */
    var chatMessageCFlow: Closeable? = null
    var chatRoomCFlow: Closeable? = null

    //launchers
    private lateinit var requestAudioPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Launchers are registered in onCreate because the Activity Result API requires registration
     * before the fragment is started.
     */
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var requestCameraVideoPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Builds everything that does not need the view, so it exists before onCreateView and onResume
     * use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Interpolates ARGB values between the two resource colours.
        colorAnim = ObjectAnimator.ofArgb(
            ResourcesCompat.getColor(requireContext().resources, R.color.colorRed, null),
            ResourcesCompat.getColor(requireContext().resources, R.color.black, null)
        )
        // With reverse mode and 1000 ms per direction, one red-to-black-to-red pulse takes 2
        // seconds, repeating until resetMessageControls cancels it.
        colorAnim.repeatCount = ValueAnimator.INFINITE
        colorAnim.duration = 1000
        colorAnim.repeatMode = ValueAnimator.REVERSE

        // The receiver is bound to this room's id; it is registered in onResume and unregistered
        // in onStop.
        broadcastReceiver = ChatRoomBroadcastReceiver(args.chatRoomId) {
            GlobalScope.launch {
                if (isStateSaved) {
                    return@launch
                }
            }
        }
        // The !! on the user id and tokens below make onCreate throw if the provider returns null
        // for either.
        val currentUser = CurrentUserProviderImpl()
        // This fragment is passed twice, as the click and the long-click listener; the user id
        // lets the adapter tell own messages apart.
        chatMessageAdapter =
            ChatMessageAdapter(
                requireActivity(),
                this,
                this,
                currentUser.getUserId()!!
            )
        // Used to turn picked PDF content into a file and passed to the media dialog in onClick.
        resourceRepo =
            ResourceRepositoryImpl(
                requireContext(),
                getString(R.string.base_url),
                Client().getClient(CurrentUserProviderImpl().getToken()!!)
            )
        // The container, chat and badge repositories share the base URL, token and local database;
        // getDatabase()!! throws if no database is available.
        containerRepository = ContainerRepositoryImpl(
            getString(R.string.base_url),
            currentUser.getToken()!!,
            DatabaseFactoryAndroid.getDatabase()!!
        )
        chatRepository =
            ChatRepositoryImpl(
                getString(R.string.base_url),
                currentUser.getToken()!!,
                DatabaseFactoryAndroid.getDatabase()!!
            )

        badgeRepository =
            BadgeRepositoryImpl(
                getString(R.string.base_url),
                CurrentUserProviderImpl().getToken()!!,
                DatabaseFactoryAndroid.getDatabase()!!
            )

        // A grant leads to showRecordingControls, the same path taken when the permission is
        // already held; a refusal only shows a toast.
        requestAudioPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted) {
                    showRecordingControls()
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.need_recording_permission,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        // After a grant the image dialog opens directly, so the user does not have to tap the
        // camera button again.
        requestCameraPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (!isGranted) {
                    Toast.makeText(
                        requireContext(),
                        R.string.need_camera_permission,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    openAndHandleResourceDialog(
                        isCameraImagePick
                    )
                }
            }
        // Same as the image launcher, but opens the dialog in video mode.
        requestCameraVideoPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (!isGranted) {
                    Toast.makeText(
                        requireContext(),
                        R.string.need_video_permission,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    openAndHandleResourceDialog(
                        isCameraVideoPick
                    )
                }
            }
    }

    /**
     * Inflates the layout and wires every view listener; data arrives later through the watchers
     * started in onResume.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned root itself.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_chat_room,
                container,
                false
            )

        binding.chatRoomRecyclerView.adapter = chatMessageAdapter
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // stackFromEnd keeps a short list at the bottom and shows the last (newest) rows first;
        // reverseLayout false keeps the oldest rows at the top.
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.reverseLayout = false
        // The predicate marks which positions are date header rows to pin; the range check keeps
        // positions such as -1 or itemCount from reaching getItemViewType.
        binding.chatRoomRecyclerView.addItemDecoration(
            StickyHeaderItemDecoration(
                binding.chatRoomRecyclerView,
                true
            ) { input: Int ->
                input >= 0 && input < chatMessageAdapter.itemCount &&
                        chatMessageAdapter.getItemViewType(input) == ChatMessageAdapter.HEADER
            }
        )
        binding.chatRoomRecyclerView.layoutManager = linearLayoutManager
        binding.chatRoomRecyclerView.adapter = chatMessageAdapter
        // Item animations are off; each update rebuilds the whole list with notifyDataSetChanged.
        binding.chatRoomRecyclerView.itemAnimator = null
        // Hides the loading overlay as soon as the first row is attached, then removes all
        // child-attach listeners so this runs only once per view.
        binding.chatRoomRecyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener,
                View.OnAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    binding.chatRoomLoadingLayout.visibility = View.GONE
                    binding.chatRoomRecyclerView.clearOnChildAttachStateChangeListeners()
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                }

                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                }

            }
        )

        // When showToolbar is false the toolbar is hidden; otherwise its navigation icon returns
        // home through MainActivity.
        if (!args.showToolbar) {
            binding.chatRoomToolbar.visibility = View.GONE
        } else {
            binding.chatRoomToolbar.setNavigationOnClickListener {
                (requireActivity() as MainActivity).navigateHome()
            }
        }

        binding.chatWriteMessageView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Keeps exactly one of the send and record buttons visible: empty text shows record,
            // any text shows send.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    binding.chatRoomSendButton.visibility = View.GONE
                    binding.chatRoomVoiceMessageRecordButton.visibility = View.VISIBLE
                } else {
                    binding.chatRoomSendButton.visibility = View.VISIBLE
                    binding.chatRoomVoiceMessageRecordButton.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // With RECORD_AUDIO already granted recording starts at once; otherwise the launcher asks,
        // and its grant callback starts it.
        binding.chatRoomVoiceMessageRecordButton.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showRecordingControls()
            } else {
                requestAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)

            }
        }
        // resetMessageControls stops the recorder; clearing recordFile makes the next send fall
        // back to text.
        binding.chatRoomRecordCancelButton.setOnClickListener {
            resetMessageControls()
            recordFile = null
        }
        binding.chatRoomSendButton.setOnClickListener {
            // The button stays disabled until the send completion re-enables it (on the UI thread),
            // so repeated taps cannot send the same message twice while a send is running.
            it.isEnabled = false
            // onLongClick stores the cited ChatMessage in this tag; the safe cast yields null when
            // nothing is cited.
            val citedMessageId = binding.chatRoomCiteTextView.tag as? ChatMessage
            binding.chatRoomSendMessageIndicator.visibility = View.VISIBLE
            // A voice note takes priority over text. resetMessageControls runs first, and from a
            // click handler its runOnUiThread block executes immediately, so the recorder is
            // stopped and the file finished before upload.
            if (recorder != null && recordFile != null) {
                resetMessageControls()
                sendMessage(null, listOf(recordFile!!), citedMessageId?.id, ChatRoomSendResultClearer(this))
            } else if (binding.chatWriteMessageView.editText?.text.toString().isNotEmpty()) {
                // Text path: the text and the optional cited id go to sendMessage with a result
                // handler bound to this fragment.
                sendMessage(
                    binding.chatWriteMessageView.editText?.text.toString(),
                    null,
                    citedMessageId?.id,
                    ChatRoomSendResultHandler(this)
                )
            }
        }
        // canScrollVertically(1) is true while rows remain below the viewport; the FAB is shown
        // then and hidden at the bottom. The isOrWillBe checks avoid restarting the show or hide
        // animation on every scroll event.
        binding.chatRoomRecyclerView.setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int ->
            if (binding.chatRoomRecyclerView.canScrollVertically(1) && binding.chatRoomScrollDownFab.isOrWillBeHidden) {
                binding.chatRoomScrollDownFab.show()
            } else if (!binding.chatRoomRecyclerView.canScrollVertically(1) && binding.chatRoomScrollDownFab.isOrWillBeShown) {
                binding.chatRoomScrollDownFab.hide()
            }
        }
        binding.chatRoomScrollDownFab.setOnClickListener {
            // Targets the position one past the last row, which brings the list to its end.
            binding.chatRoomRecyclerView.smoothScrollToPosition(chatMessageAdapter.itemCount)
        }
        // Toggles each of the four attachment FABs on its own; the FAB handlers below call this
        // button again to fold the menu after a choice.
        binding.chatRoomAttachmentButton.setOnClickListener {
            if (binding.chatRoomFabDocument.isOrWillBeHidden) {
                binding.chatRoomFabDocument.show()
            } else {
                binding.chatRoomFabDocument.hide()
            }
            if (binding.chatRoomFabGallery.isOrWillBeHidden) {
                binding.chatRoomFabGallery.show()
            } else {
                binding.chatRoomFabGallery.hide()
            }

            if (binding.chatRoomFabCameraVideo.isOrWillBeHidden) {
                binding.chatRoomFabCameraVideo.show()
            } else {
                binding.chatRoomFabCameraVideo.hide()
            }

            if (binding.chatRoomFabCameraImage.isOrWillBeHidden) {
                binding.chatRoomFabCameraImage.show()
            } else {
                binding.chatRoomFabCameraImage.hide()
            }
        }
        // Opens the video dialog now if CAMERA is granted, else asks first. Either way the send
        // indicator is shown and the menu folded.
        binding.chatRoomFabCameraVideo.setOnClickListener {
            val granted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            )
            if (granted == PackageManager.PERMISSION_GRANTED) {
                openAndHandleResourceDialog(
                    isCameraVideoPick
                )
            } else {
                requestCameraVideoPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            // From a click handler this runs at once, on the main thread.
            requireActivity().runOnUiThread {
                binding.chatRoomSendMessageIndicator.visibility = View.VISIBLE
            }
            binding.chatRoomAttachmentButton.callOnClick()
        }
        binding.chatRoomFabCameraImage.setOnClickListener {
            val granted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            )
            if (granted == PackageManager.PERMISSION_GRANTED) {
                openAndHandleResourceDialog(
                    isCameraImagePick
                )
            } else {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            requireActivity().runOnUiThread {
                binding.chatRoomSendMessageIndicator.visibility = View.VISIBLE
            }
            binding.chatRoomAttachmentButton.callOnClick()
        }
        // Gallery picks need no runtime permission here, so the dialog opens directly.
        binding.chatRoomFabGallery.setOnClickListener {
            openAndHandleResourceDialog(
                isGalleryPick
            )
            requireActivity().runOnUiThread {
                binding.chatRoomSendMessageIndicator.visibility = View.VISIBLE
            }
            binding.chatRoomAttachmentButton.callOnClick()
        }
        // The chosen PDF comes back in onActivityResult under PICK_PDF_REQUEST; when no app
        // handles ACTION_GET_CONTENT a toast is shown instead of crashing.
        binding.chatRoomFabDocument.setOnClickListener {
            // Let the user pick a PDF document
            val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)

            galleryIntent.type = "application/pdf"
            try {
                startActivityForResult(galleryIntent, PICK_PDF_REQUEST)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), "No application for handling this request!", Toast.LENGTH_LONG).show()
            }
            binding.chatRoomAttachmentButton.callOnClick()
        }

        // The room id, as an Int, is the notification id, so opening the room removes its
        // notification; onResume does the same on return.
        NotificationManagerCompat.from(requireContext()).cancel(args.chatRoomId.toInt())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Starts the live parts of the screen, which onStop tears down again.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).hideBottomNav()
        NotificationManagerCompat.from(requireContext()).cancel(args.chatRoomId.toInt())
        // Only senders holding the given permission can deliver this broadcast; the priority
        // applies to ordered broadcasts.
        requireContext().registerReceiver(
            broadcastReceiver,
            IntentFilter("com.ixberia.cmf.android.action.SEND_NOTIFICATION").also {
                it.addAction("com.ixberia.cmf.android.action.SEND_NOTIFICATION")
                it.priority = 10
            },
            "com.ixberia.cmf.android.permission.SEND_NOTIFICATION",
            null
        )
        // A room found locally is used at once and its message watcher started; if none is found,
        // the room watcher fills chatRoom in later.
        chatRepository.loadChatRoomById(args.chatRoomId)?.let {
            chatRoom = it
            if (chatMessageCFlow == null) {
                chatRoomMessageObserver(it)
            }
        }
        if(chatRoomCFlow == null) {
            // The watcher may deliver null; chatRoom is only replaced with non-null rooms, and
            // chatRoomObserver ignores null.
            chatRoomCFlow = chatRepository.observeRoomById(args.chatRoomId)
                .watch { chatRoom: ChatRoom? ->
                    chatRoom?.let {
                        this.chatRoom = chatRoom
                    }
                    chatRoomObserver(chatRoom)
                }
        }
        // onStop detaches the adapter, so it is attached again on every resume.
        val adapter = chatMessageAdapter
        binding.chatRoomRecyclerView.adapter = adapter
    }

    /**
     * Applies a room update: starts the message watcher if none runs, keeps chatRoom current and
     * refreshes toolbar logo, title, click target and input state.
     */
    private fun chatRoomObserver(chatRoom: ChatRoom?) {
        chatRoom?.let { room ->

            if (chatMessageCFlow == null) {
                chatRoomMessageObserver(room)
            }
            if (!this::chatRoom.isInitialized) {
                this.chatRoom = room
                checkAndSetMessagesSeen()
                if (chatMessageCFlow == null) {
                    chatRoomMessageObserver(room)
                }
            } else {
                this.chatRoom = room
            }

            // The logo uses the w250 image URL; rooms without an image get the placeholder.
            // activity?. skips the UI work when the fragment is detached.
            room.image?.let {
                activity?.runOnUiThread {
                    ImageLoader()
                        .loadImage(requireContext(), binding.chatRoomToolbarLogoView, it.getUrlForDimension(ImageSize.w250))
                }
            } ?: run {
                activity?.runOnUiThread {
                    context?.let { context ->
                        Glide.with(context).load(R.drawable.placeholder_image)
                                .into(binding.chatRoomToolbarLogoView)
                    }
                }
            }
            activity?.runOnUiThread {
                // Only rooms with a members link make the toolbar clickable; navigation to the
                // members screen runs on the Main dispatcher.
                room.membersContainerLink?.let { containerLink ->
                    binding.chatRoomToolbar.setOnClickListener {
                        GlobalScope.launch {
                            val args =
                                    ChatRoomFragmentDirections.actionToMembersFragment(containerLink, false)
                            withContext(Dispatchers.Main) {
                                findNavController().navigate(args)
                            }
                        }
                    }
                }
                // A disabled room locks the text field and shows the disabled hint; an enabled
                // room restores both.
                if (room.disabled) {
                    binding.chatWriteMessageView.editText?.isEnabled = false
                    binding.chatWriteMessageView.hint =
                            getString(R.string.chat_room_is_disabled_hint)
                } else {
                    binding.chatWriteMessageView.editText?.isEnabled = true
                    binding.chatWriteMessageView.hint =
                            getString(R.string.chat_write_message_hint)
                }
                binding.chatRoomToolbarTitleView.text = room.name
                // A room without a latest message has no rows to attach, so the attach listener
                // would never hide the loading overlay; it is hidden here instead.
                if (room.latestMessageId == null) {
                    binding.chatRoomLoadingLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Keeps the Closeable so onStop can end the watch and the null checks can tell that one is
     * running.
     */
    private fun chatRoomMessageObserver(chatRoom: ChatRoom) {
        chatMessageCFlow = chatRepository.observeMessageForRoom(chatRoom.id)
                .watch(ChatRoomMessageObserver(chatRoom, this))
    }

    /**
     * Handles only the PDF pick; any result other than RESULT_OK gives a null uri and nothing is
     * sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "Result code: $resultCode")
        if(requestCode == PICK_PDF_REQUEST) {
            val uri = when (resultCode) {
                RESULT_OK -> {
                    data?.data
                }
                else -> null
            }
            uri?.let {
                // The picked content is copied into a file through resourceRepo and sent as a
                // single-file message with no citation.
                val insetStream = requireContext().contentResolver.openInputStream(it)
                val file = resourceRepo.writeInputStream(insetStream, it)
                requireActivity().runOnUiThread {
                    binding.chatRoomSendMessageIndicator.visibility = View.VISIBLE
                }
                // After the send, new messages are synced in the background and the input,
                // citation and indicator are reset on the UI thread.
                sendMessage(null, listOf(file), null) {
                    loadNewMessages()
                    Log.d(TAG, "Failed? $it")
                    requireActivity().runOnUiThread {
                        binding.chatWriteMessageView.editText!!.text.clear()
                        binding.chatRoomRecyclerView.smoothScrollToPosition(chatMessageAdapter.itemCount + 1)
                        binding.chatRoomCiteLayout.visibility = View.GONE
                        binding.chatRoomCiteTextView.text = null
                        binding.chatRoomCiteTextView.tag = null
                        binding.chatRoomSendMessageIndicator.visibility = View.GONE
                    }

                }
            }

        }
    }

    /**
     * Resets the composer after a send or a dismissed dialog; clicking the scroll FAB takes the
     * list to its end.
     */
    internal fun executePostMessageSendActions() {
        requireActivity().runOnUiThread {
            binding.chatWriteMessageView.editText!!.text.clear()
            binding.chatRoomRecyclerView.smoothScrollToPosition(chatMessageAdapter.itemCount)
            binding.chatRoomCiteLayout.visibility = View.GONE
            binding.chatRoomCiteTextView.text = null
            binding.chatRoomCiteTextView.tag = null
            binding.chatRoomSendMessageIndicator.visibility = View.GONE
            binding.chatRoomScrollDownFab.performClick()
        }
    }

    /**
     * Acts only on the image, gallery and video codes; any other code, isPdfPick included, does
     * nothing.
     */
    private fun openAndHandleResourceDialog(requestCode: Int, file: File? = null) {
        if(requestCode == isCameraImagePick || requestCode == isGalleryPick || requestCode == isCameraVideoPick) {

            // The dialog gets the current text so it can be sent with the media; completion sends
            // it without a citation.
            ChatResourceDialog().newInstance(requestCode, binding.chatWriteMessageView.editText?.text.toString()).apply {
                onComplete = { text: String?, resourceFile: List<File?> ->
                    sendMessage(text, resourceFile, null) {
                        executePostMessageSendActions()
                    }
                }
                // Dismissing also runs the post-send reset, which hides the indicator the FAB
                // handlers showed.
                onDismiss = {
                    executePostMessageSendActions()
                }
            }.also {
                // Added over android.R.id.content of the activity and put on the back stack, so it
                // covers the screen and Back closes it.
                requireActivity().supportFragmentManager.beginTransaction().add(
                    android.R.id.content,
                    it
                ).addToBackStack(null).commit()
            }
        }
    }

    /**
     * Undoes the bottom-nav hiding done in onResume.
     */
    override fun onPause() {
        super.onPause()
        (requireActivity() as MainActivity).showBottomNav()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Mirror of onResume: detaches the adapter, unregisters the receiver and closes both watchers,
     * setting them to null so the next resume starts new ones.
     */
    override fun onStop() {
        super.onStop()
        (requireActivity() as MainActivity).showBottomNav()
        binding.chatRoomRecyclerView.adapter = null
        requireContext().unregisterReceiver(broadcastReceiver)
        chatMessageCFlow?.close()
        chatMessageCFlow = null
        chatRoomCFlow?.close()
        chatRoomCFlow = null
    }

    companion object {
        /**
         * Row thresholds used by the scroll listener: within 5 rows of the top, and at least 100
         * rows loaded, before a page is requested.
         */
        private const val INFINITE_PRELOAD_ITEM_CONST = 5
        private const val PAGE_SIZE = 100
        /**
         * Fragment-argument key for the last visible row, saved before a media dialog opens and
         * restored by messageObserverFunction.
         */
        private const val RECYCLER_LAST_POSITION_KEY = "recycler_last_position"
        private const val PICK_PDF_REQUEST: Int = 1339
        /**
         * Request codes passed to ChatResourceDialog and openAndHandleResourceDialog.
         */
        const val isCameraImagePick = 0
        const val isGalleryPick = 1
        const val isPdfPick = 2
        const val isCameraVideoPick = 3
        const val TAG = "ChatRoomFragment"
    }

    /**
     * The clicked view's tag selects the action: a LeafResource opens the media dialog, a
     * ChatMessage scrolls to that message.
     */
    override fun onClick(v: View?) {
        v?.tag?.let {
            if (it is LeafResource) {
                // The last visible row is saved in the arguments so the next list update in
                // portrait can return there.
                val lastPos = (binding.chatRoomRecyclerView.layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
                requireArguments().putInt(RECYCLER_LAST_POSITION_KEY, lastPos)
                // An inline ResourceView is stopped and the dialog resumes from its playback
                // position; other views start at 0.
                if (v is ResourceView) {
                    v.stopPlayback()
                    MediaDialogHandler.createDialog(
                        requireContext(),
                        childFragmentManager,
                        resourceRepo,
                        it,
                        v.playbackPosition,
                        requireActivity() as MainActivity
                    )
                } else {
                    MediaDialogHandler.createDialog(
                        requireContext(),
                        childFragmentManager,
                        resourceRepo,
                        it,
                        0,
                        requireActivity() as MainActivity
                    )
                }
            } else if (it is ChatMessage) {
                // Scrolls to the row whose message id matches the tapped cited message; each match
                // triggers a smooth scroll.
                viewableMessageList.forEachIndexed { index, triple ->
                    if (triple.second?.id == it.id) {
                        binding.chatRoomRecyclerView.smoothScrollToPosition(index)
                    }
                }
            }
        }


    }

    /**
     * The view's tag must be a ChatMessage and its sender non-null, or the cast or !! throws.
     * Fills the citation bar with text, optional thumbnail and author, and returns true to consume
     * the long click.
     */
    override fun onLongClick(v: View?): Boolean {
        v?.let {
            val tag = v.tag as ChatMessage
            binding.chatRoomCiteTextView.tag = tag
            if (tag.message != null) {
                // The message is HTML, rendered in compact mode with clickable links.
                binding.chatRoomCiteTextView.setTextWithUrlHandler(
                        HtmlCompat.fromHtml(tag.message!!, HtmlCompat.FROM_HTML_MODE_COMPACT)
                )
            }
            if (tag.resource != null) {
                binding.chatRoomCiteResourceView.visibility = View.VISIBLE
                // 56 dp becomes pixels for the thumbnail; at a density of 2.0 that is a 112 by 112
                // px square.
                val layoutParams = LinearLayout.LayoutParams(
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 56F, resources.displayMetrics
                        ).toInt(),
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 56F, resources.displayMetrics
                        ).toInt()
                )
                binding.chatRoomCiteResourceView.setResource(tag.resource!!, layoutParams, false)
            } else {
                binding.chatRoomCiteResourceView.visibility = View.GONE
            }
            binding.chatRoomCiteAuthorView.text = tag.sender!!.name
            // Clearing the tag matters because the send button reads the citation from it.
            binding.chatRoomRemoveCiteButton.setOnClickListener {
                binding.chatRoomCiteLayout.visibility = View.GONE
                binding.chatRoomCiteTextView.text = null
                binding.chatRoomCiteTextView.tag = null
            }
            binding.chatRoomCiteLayout.visibility = View.VISIBLE
            return true
        } ?: run {
            return false
        }
    }

    // Loads the next page once the list is scrolled close to its top
    private val onScrollListener: RecyclerView.OnScrollListener
        get() = object : RecyclerView.OnScrollListener() {
            // The getter builds a new listener on each access; messageObserverFunction clears the
            // old one and adds a new one on every update.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstPosition = (binding.chatRoomRecyclerView.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
                // Returns early unless the first fully visible row is within the first 5 positions
                // or the list has fewer than 5 rows. A NO_POSITION result of -1 also passes on.
                if (firstPosition > INFINITE_PRELOAD_ITEM_CONST &&
                    binding.chatRoomRecyclerView.adapter!!
                        .itemCount >= INFINITE_PRELOAD_ITEM_CONST
                ) {
                    return
                }
                Log.d(AbstractMenuContainerFragment.TAG, "triggering reloads")
                // With 100 or more rows, all scroll listeners are removed so a page is requested
                // only once until the next list update adds one again, and a page is fetched only
                // while the room has a next-page URL.
                if ((binding.chatRoomRecyclerView.adapter as ChatMessageAdapter).itemCount >= PAGE_SIZE) {
                    binding.chatRoomRecyclerView.clearOnScrollListeners()
                    chatRoom.fetchMessagesPageURL?.let { url ->
                        Log.d(TAG, "Url for new messages: $url")
                        loadNextPage()
                    }
                }
            }
        }

    /**
     * Builds the adapter rows from a message list that is expected in time order: date headers, at
     * most one unread marker and grouped message rows. The UI changes happen on the main thread.
     */
    internal fun messageObserverFunction(input: List<ChatMessage>, chatRoom: ChatRoom) {
        Log.d(TAG, "Messages got Updated! Size is now: ${input.size}")
        // An empty list only hides the loading overlay, since no row would attach to hide it.
        if (input.isEmpty()) {
            if (binding.chatRoomLoadingLayout.visibility == View.VISIBLE) {
                requireActivity().runOnUiThread {
                    binding.chatRoomLoadingLayout.visibility = View.GONE
                }
            }
        } else {
            val newViewList = mutableListOf<Triple<Int, ChatMessage?, String?>>()
            // Dates use the device's current UTC offset; the first row is always a header for the
            // first message's date.
            var lastDate =
                DateTime
                    .fromMillisecondOfUnixEpoch(
                        input.first().timestamp,
                        ZonedDateTime.now().offset
                    )
                    .date
            var moveToOnInitialList = 0
            var foundUnread = false
            newViewList.add(
                Triple(
                    ChatMessageAdapter.HEADER,
                    null,
                    lastDate.toDateString
                )
            )
            input.forEach { message ->
                val currentDate = DateTime.fromMillisecondOfUnixEpoch(
                    message.timestamp,
                    ZonedDateTime.now().offset
                ).date

                // The marker goes before the first message from someone else whose numeric id
                // exceeds lastReadMessageId (0 when unset). With lastRead 40 and messages 39, 41
                // and 42 from others it goes before 41. The ids must parse as Long.
                if (
                    message.id.toLong() > (chatRoom.lastReadMessageId?.toLong() ?: 0L) &&
                    moveToOnInitialList == 0 &&
                    !foundUnread
                    &&
                    message.senderId != CurrentUserProviderImpl().getUserId()
                ) {
                    // Records the marker's row index; a header row always comes first, so the
                    // index is at least 1 and the later scroll check sees a value above 0.
                    moveToOnInitialList = newViewList.size
                    newViewList.add(
                        Triple(
                            ChatMessageAdapter.UNREAD_HEADER,
                            null,
                            ""
                        )
                    )
                    foundUnread = true
                }
                // On the same day a message starts a group unless the row before it is a message
                // from the same sender; header and unread rows carry no message, so a message
                // after them always starts a group. Senders A, A, B give FIRST, BODY, FIRST.
                if (lastDate.toDateString == currentDate.toDateString) {
                    if (newViewList.lastOrNull()?.second?.let {
                            it.senderId == message.senderId
                        } != true) {
                        newViewList.add(Triple(ChatMessageAdapter.GROUP_FIRST, message, null))
                    } else {
                        newViewList.add(Triple(ChatMessageAdapter.GROUP_BODY, message, null))
                    }
                } else {
                    // A new day inserts its header, starts a new group and moves lastDate forward.
                    newViewList.add(
                        Triple(
                            ChatMessageAdapter.HEADER,
                            null,
                            currentDate.toDateString
                        )
                    )
                    newViewList.add(Triple(ChatMessageAdapter.GROUP_FIRST, message, null))
                    lastDate = currentDate
                }
            }

            // The whole list is replaced and redrawn, the scroll listener re-added, the messages
            // marked seen, then the saved position or the unread marker is scrolled to.
            activity?.runOnUiThread {
                viewableMessageList.clear()
                viewableMessageList.addAll(newViewList)
                chatMessageAdapter.submitList(viewableMessageList)
                binding.chatRoomRecyclerView.invalidateItemDecorations()
                chatMessageAdapter.notifyDataSetChanged()
                binding.chatRoomRecyclerView.clearOnScrollListeners()
                binding.chatRoomRecyclerView.addOnScrollListener(onScrollListener)
                checkAndSetMessagesSeen()
                // getInt returns 0 when the key is absent. The saved position is restored only in
                // portrait and only when above 0, then reset to 0 so it applies once.
                val prevPos: Int = requireArguments().getInt(RECYCLER_LAST_POSITION_KEY)
                if (getActivity()?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && prevPos > 0) {
                    Log.d(
                        TAG,
                        "Fragment got created - Last position: $prevPos ${
                            getActivity()?.requestedOrientation
                        }"
                    )
                    binding.chatRoomRecyclerView.scrollToPosition(prevPos)
                    requireArguments().putInt(RECYCLER_LAST_POSITION_KEY, 0)
                }
                // Only set when an unread marker was added.
                if (moveToOnInitialList > 0) {
                    binding.chatRoomRecyclerView.smoothScrollToPosition(moveToOnInitialList)
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher in GlobalScope, so leaving the screen does not cancel the sync;
     * the synced page reaches the list through the message watcher.
     */
    internal fun loadNextPage() {
        GlobalScope.launch(Dispatchers.IO) {
            chatRepository.syncMessagePageForChatRoom(chatRoom)
        }
    }

    /**
     * Same pattern as loadNextPage, for messages newer than the local ones.
     */
    private fun loadNewMessages() {
        GlobalScope.launch(Dispatchers.IO) {
            chatRepository.syncNewMessagesForChatRoom(chatRoom)
        }
    }

    /**
     * Picks the id of the last message row, falling back to the room's latestMessageId when the
     * list has none, writes it into chatRoom and reports it as seen.
     */
    internal fun checkAndSetMessagesSeen() {
        val lastElementLastReadMessage: String? =
            if (viewableMessageList.lastOrNull()?.second?.id != null) {
                viewableMessageList.lastOrNull()?.second?.id
            } else {
                chatRoom.latestMessageId
            }

        chatRoom.latestMessageId = lastElementLastReadMessage
        chatRepository.setMessageSeen(chatRoom) {
            Log.d(TAG, "Failed to set seen $it")
            // When setting seen succeeds, the room badge is set to 0; without one, the badge of a
            // single chat room container's parent is set to 0.
            if (!it) {
                // Room badges are keyed "chatRoom:" plus the room id.
                if (badgeRepository.checkBadgeExistence("chatRoom:${chatRoom.id}")) {
                    badgeRepository.setBadgeCountForKey("chatRoom:${chatRoom.id}", 0)
                } else if (chatRoom.containerId != null) {
                    // Without a room badge, the room's container is loaded from the local cache
                    // and handed to CheckAndSetMessagesSeenAction when found.
                    containerRepository.loadContainerFromLocalCache(
                            chatRoom.containerId!!
                    ) {
                        it?.let(CheckAndSetMessagesSeenAction(this))
                    }
                }
            }
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun sendMessage(
        text: String?,
        resources: List<File?>?,
        citeMessageId: String?,
        completion: (Boolean) -> Unit
    ) {
        // With no files the text is sent at once; otherwise the files are prepared (images and
        // videos compressed) and sent as parts of the message.
        if (resources.isNullOrEmpty()) {
            // Text-only path; the repository's flag goes through sendMessageCompletion before
            // reaching the caller.
            chatRepository.sendMessage(text, chatRoom, null, citeMessageId) {
                sendMessageCompletion(it, completion)

            }
        } else {
            // Null files are dropped before sendMessageResources runs in a coroutine.
            GlobalScope.launch {
                sendMessageResources(resources.filterNotNull(), mutableListOf(), text, citeMessageId, completion)
            }
        }

    }

    /**
     * The flag means failure. On success runBlocking blocks the calling thread until new messages
     * are synced, then marks them seen and passes false; on failure it passes true at once without
     * syncing.
     */
    internal fun sendMessageCompletion(
        failed: Boolean,
        completion: (Boolean) -> Unit
    ) {
        if (!failed) {
            runBlocking {
                chatRepository.syncNewMessagesForChatRoom(chatRoom)
                checkAndSetMessagesSeen()
                completion(false)
            }
        } else {
            completion(true)
        }
    }

    /**
     * Returns to the compose layout, stops the chronometer and pulse and ends the recording; used
     * by cancel, send and a failed prepare.
     */
    private fun resetMessageControls() {
        activity?.runOnUiThread {
            binding.chatRoomComposeMessageLayout.visibility = View.VISIBLE
            binding.chatRoomRecordVoiceLayout.visibility = View.GONE
            binding.chatRoomSendButton.visibility = View.GONE
            binding.chatRoomVoiceMessageRecordButton.visibility = View.VISIBLE
            binding.chatWriteMessageView.isEnabled = true
            binding.chatRoomRecordingChronometer.stop()
            colorAnim.cancel()
            stopRecording()
        }
    }

    /**
     * Acts only while the compose layout is shown and the record layout hidden, so repeated calls
     * during a recording do not start a second recorder.
     */
    private fun showRecordingControls() {
        activity?.runOnUiThread {
            if (binding.chatRoomComposeMessageLayout.visibility == View.VISIBLE && binding.chatRoomRecordVoiceLayout.visibility == View.GONE) {
                binding.chatRoomComposeMessageLayout.visibility = View.GONE
                binding.chatRoomRecordVoiceLayout.visibility = View.VISIBLE
                binding.chatRoomSendButton.visibility = View.VISIBLE
                binding.chatRoomVoiceMessageRecordButton.visibility = View.GONE
                binding.chatWriteMessageView.isEnabled = false
                // The elapsed time is shown as mm:ss, 75,000 ms giving "01:15"; below API 26 the
                // chronometer keeps its default text.
                binding.chatRoomRecordingChronometer.onChronometerTickListener =
                    Chronometer.OnChronometerTickListener { chronometer ->
                        val elapsedMillis = SystemClock.elapsedRealtime() - chronometer.base
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            chronometer.text =
                                Instant.ofEpochMilli(elapsedMillis)
                                    .atZone(ZoneId.systemDefault())
                                    .format(
                                        DateTimeFormatterBuilder()
                                            .appendPattern("mm:ss")
                                            .toFormatter()
                                    )
                        }

                    }

                // The base is the start instant, so the ticks count from zero.
                binding.chatRoomRecordingChronometer.base = SystemClock.elapsedRealtime()
                binding.chatRoomRecordingChronometer.start()
                // Each animation frame tints the recording icon with the current red-to-black
                // value.
                colorAnim.addUpdateListener { animator: ValueAnimator ->
                    binding.chatRoomRecordingDrawable.setColorFilter(animator.animatedValue as Int)
                }
                colorAnim.start()
                binding.chatRoomRecordingDrawable.apply {
                    startRecording()
                }
            }
        }
    }

    /**
     * Writes mono AAC in an ADTS stream at 32 kbps and 16 kHz to a file with a random UUID name
     * and .m4a extension under filesDir/recordings.
     */
    private fun startRecording() {
        val dir = File(requireContext().filesDir.path + "/" + "recordings" + "/")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        recordFile = File(requireContext().filesDir.path + "/" + "recordings" + "/" + UUID.randomUUID() + ".m4a")
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setOutputFile(recordFile!!.path)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioEncodingBitRate(32000)
            setAudioSamplingRate(16000)
            setAudioChannels(1)
            // If prepare fails the recorder is released, the file cleared and the controls reset;
            // the return leaves startRecording before the new recorder is stored.
            try {
                prepare()
            } catch (e: IOException) {
                Log.e(TAG, "prepare() failed")
                release()
                recordFile = null
                resetMessageControls()
                return
            }
            start()
        }
    }

    /**
     * Does nothing when no recorder exists; otherwise it stops, releases and forgets it, which
     * lets recordFile be sent.
     */
    private fun stopRecording() {
        recorder?.apply {
            stop()
            release()
        }
        recorder = null
    }
}
