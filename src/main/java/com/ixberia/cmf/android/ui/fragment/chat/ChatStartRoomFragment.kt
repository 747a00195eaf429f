/*
 * Lets the user pick another user and start a one-to-one chat with them. onCreate builds the
 * repositories and picks a chat container: the one named by the navigation argument, read from the
 * local cache, or else the first chat container of that type. loadUsers then fetches the users
 * available in that container on an IO coroutine and hands them to the adapter on the UI thread.
 * onCreateView sets up the list and a search field that filters the stored user list. A click on a
 * row creates the room and navigates to it, using the currentContainer that loadUsers set.
 */
package com.ixberia.cmf.android.ui.fragment.chat

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentChatStartRoomBinding
import com.ixberia.cmf.android.ui.recycler.adapter.UserAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.content.container.impl.ChatContainer
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatStartRoomFragment : Fragment(), View.OnClickListener {
    companion object {
        val TAG = ChatStartRoomFragment::class.simpleName!!
    }

    lateinit var binding: FragmentChatStartRoomBinding
    val args: ChatStartRoomFragmentArgs by navArgs()

    val loginProvider = CurrentUserProviderImpl()
    internal lateinit var containerRepository: ContainerRepositoryImpl
    lateinit var chatRepository: ChatRepositoryImpl

    lateinit var adapter: UserAdapter
    lateinit var currentContainer: ChatContainer

    /**
     * Holds the full, unfiltered result of the last successful load. Search always filters this
     * list, so typing before the load finishes filters an empty list.
     */
    var allUsers: List<User> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = UserAdapter(this)

        // Both repositories need a logged-in token and a database that has already been set up;
        // `!!` throws if either is null.
        containerRepository = ContainerRepositoryImpl(getString(R.string.base_url), loginProvider.token!!, DatabaseFactoryAndroid.database!!)
        chatRepository = ChatRepositoryImpl(getString(R.string.base_url), loginProvider.token!!, DatabaseFactoryAndroid.database!!)

        // A null argument, an empty one and the literal text "null" all mean that no container was
        // given.
        if (args.containerId.isNullOrEmpty() || args.containerId == "null") {
            // Just load the first chat container
            containerRepository.loadByType(ContainerType.DTOChatContainer) { containers ->
                if (containers.isNotEmpty()) {
                    // If no chat containers exist, loadUsers is not called, so currentContainer
                    // stays unset and the loading overlay stays visible.
                    loadUsers(containers.first() as ChatContainer)
                }
            }
        } else {
            containerRepository.loadContainerFromLocalCache(args.containerId!!) {
                loadUsers(it as ChatContainer)
            }
        }
    }

    private fun loadUsers(chatContainer: ChatContainer) {
        currentContainer = chatContainer
        // The network call runs off the main thread. Results are posted back through
        // runOnUiThread, and this step is skipped if the fragment has no activity.
        CoroutineScope(Dispatchers.IO).launch {
            val response = chatRepository.getAvailableUsersForChatContainer(chatContainer)
            // Only a resultCode of 0 with a non-null object counts as success; any other response
            // leaves the list and the overlay unchanged.
            if (response.resultCode == 0 && response.returnObject != null) {
                activity?.runOnUiThread {
                    adapter.submitList(response.returnObject)
                    allUsers = response.returnObject!!
                    // Hiding the overlay uses binding, which onCreateView assigns.
                    binding.chatStartRoomLoadingOverlay.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_start_room, container, false)

        binding.chatStartRoomRecyclerView.adapter = adapter
        binding.chatStartRoomRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.chatStartRoomToolbar.title = getString(R.string.chat_start_room_title)

        val searchView = binding.chatStartRoomToolbar.menu.findItem(R.id.chat_start_room_search_view).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting the query shows the full list again instead of the filtered one.
                adapter.submitList(allUsers)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                Log.d(TAG, "Typed: $newText")
                // Matches a case-insensitive substring in either the name or the email; users
                // whose name and email are both null never match. For example, "an" matches "Ann"
                // and "dan@x". An empty query keeps every user who has a non-null name or email.
                adapter.submitList(allUsers.filter { it.name?.lowercase()?.contains(newText!!.lowercase()) == true || it.email?.lowercase()?.contains(newText!!.lowercase()) == true })
                return true
            }
        })

        return binding.root
    }

    override fun onClick(v: View?) {
        // Show loading icon when clicked
        activity?.runOnUiThread {
            binding.chatStartRoomLoadingOverlay.visibility = View.VISIBLE
        }

        // Expects the clicked view's tag to hold a User; the cast throws otherwise.
        val otherUser = v?.tag as User

        CoroutineScope(Dispatchers.IO).launch {
            // Uses the container chosen in onCreate, so a click must come after loadUsers has run.
            val response = chatRepository.createNewOneToOneChatroom(currentContainer, otherUser.id)
            if (response.resultCode == 0 && response.returnObject != null) {
                activity?.runOnUiThread {
                    val newChatRoom = response.returnObject as ChatRoom
                    // Passes the new room's id, the value true and the room's name to the chat
                    // room screen.
                    findNavController().navigate(ChatStartRoomFragmentDirections.actionChatStartRoomFragmentToChatRoomFragment(newChatRoom.id, true, newChatRoom.name))
                }
            }
        }
    }
}
