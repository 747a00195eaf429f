/*
 * Opens a chat room from a container id and then closes itself. onCreateView inflates the layout
 * and builds chat and container repositories from the base URL, the current user's token and the
 * local database. It loads the container from the local cache by its "containerId" argument. If
 * the container is a SingleChatRoomContainer, it watches that room. The first non-null room starts
 * a message sync, navigates to the chat room screen and dismisses this dialog. onDestroyView
 * closes the watch.
 */
package com.ixberia.cmf.android.ui.fragment.container.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentSingleChatroomContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.SingleChatRoomContainer
import java.io.Closeable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SingleChatRoomContainerFragment: DialogFragment() {
    /**
     * Reads the same "containerId" key that SingleChatRoomContainerFragmentArgs.toBundle writes,
     * though onCreateView reads that argument straight from requireArguments.
     */
    val args: SingleChatRoomContainerFragmentArgs by navArgs()

    lateinit var binding: FragmentSingleChatroomContainerBinding
    /**
     * Holds the handle returned by watch, so onDestroyView can stop the observer once the view is
     * gone.
     */
    private var chatRoomWatch: Closeable? = null
    companion object {
        val TAG = SingleChatRoomContainerFragment::class.simpleName!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment returns binding.root and the framework
        // attaches it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_single_chatroom_container,
            container,
            false
        )

        // The !! on the token and the database throws if no user token is stored or the database
        // is not set up yet.
        val chatRepository = ChatRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().token!!,
            DatabaseFactoryAndroid.database!!
        )

        val containerRepository = ContainerRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().token!!,
            DatabaseFactoryAndroid.database!!
        )

        containerRepository.loadContainerFromLocalCache(
            requireArguments().getString("containerId")!!
        ) { container ->

            if(container is SingleChatRoomContainer) {

                // The chat room id is the last path segment of the chat room URL
                val chatRoomId = container.chatRoomURL.split("/").lastOrNull()?.toLongOrNull()

                if(chatRoomId != null) {
                    chatRoomWatch = chatRepository.observeRoomById(chatRoomId).watch { chatRoom ->
                        (activity as MainActivity?)?.hideLoadingOverlay()

                        if(chatRoom != null) {
                            // Navigation and dismiss touch the UI, so they are posted to the main
                            // thread, whatever thread the watch calls back on.
                            activity?.runOnUiThread {
                                // The watch keeps emitting as the room changes, and this flag
                                // keeps later emissions from navigating a second time.
                                if(navigated != true) {
                                    // The sync runs in GlobalScope, so dismissing this dialog does
                                    // not cancel it.
                                    GlobalScope.launch {
                                        chatRepository.syncMessagePageForChatRoom(chatRoom)
                                    }

                                    val bundle = Bundle()
                                    bundle.putLong("chatRoomId", chatRoom.id)
                                    bundle.putString("chatRoomName", chatRoom.name)
                                    requireActivity().findNavController(R.id.main_nav_host).navigate(
                                        R.id.chatRoomFragment,
                                        bundle
                                    )
                                    dismiss()
                                    navigated = true
                                }
                            }
                        } else {
                            // A null room is not yet stored locally, so it is saved for this
                            // container and a loading text is shown. The watch stays open, so a
                            // later non-null emission takes the branch above.
                            chatRepository.saveChatRoomForContainer(container)
                            binding.singleChatRoomTextView.setText(getString(R.string.single_chat_room_container_loading_text))
                        }
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Closed before super so the callback no longer touches binding or activity after the view
        // is destroyed.
        chatRoomWatch?.close()
        chatRoomWatch = null
        super.onDestroyView()
    }

    /**
     * Only read and set inside the runOnUiThread block, so all its accesses happen on the main
     * thread.
     */
    var navigated = false
}
