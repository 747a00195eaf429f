/*
 * Shows a list of chat rooms, either every room or only those under one root container named by a
 * navigation argument, with a toolbar search that filters rooms by name and a button to start a
 * new chat. onCreate builds the chat and container repositories from the current user's token and
 * the local database, and registers a broadcast receiver that onDestroy unregisters. Each onResume
 * opens a repository watch on a background thread whose updates reach observerFunction, which
 * copies the rooms into allRooms, feeds the adapter and switches between the list and the empty
 * view; onStop closes that watch. The search listener filters allRooms, so it only sees rooms from
 * the latest update. Clicking a row reads the ChatRoom from the view's tag and navigates to that
 * room.
 */
package com.ixberia.cmf.android.ui.fragment.container.chat

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentChatContainerBinding
import com.ixberia.cmf.android.service.ChatRoomBroadcastReceiver
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.recycler.adapter.ChatRoomAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.BadgeRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.chat.ChatRoom

import java.io.Closeable
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * onClick casts the clicked view's tag to ChatRoom, so any view that uses this fragment as its
 * click listener must carry its room in the tag.
 */
class ChatContainerFragment : Fragment(),
    View.OnClickListener {
    /**
     * A null or empty containerId selects the all-rooms mode; actionbarTitle, when present, sets
     * the initial toolbar title.
     */
    val args: ChatContainerFragmentArgs by navArgs()
    /**
     * Handle of the current repository watch. It is replaced on the main thread in onResume and
     * closed in onStop, and it stays uninitialized until the first watch returns, so every use
     * checks isInitialized first.
     */
    lateinit var chatRoomCFlow: Closeable
    private lateinit var containerRepository: ContainerRepositoryImpl
    lateinit var binding: FragmentChatContainerBinding
    private lateinit var chatRepository: ChatRepositoryImpl
    private var chatRoomAdapter: ChatRoomAdapter? = null
    /**
     * Full room list from the last update. The search filters this copy rather than the adapter's
     * list, so an empty query brings back every room.
     */
    val allRooms: MutableList<ChatRoom> = mutableListOf()
    private var receiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created here rather than in onCreateView, so it outlives view recreation;
        // onCreateView attaches it only when the recycler has no adapter yet.
        chatRoomAdapter = ChatRoomAdapter(this)

        val currentUserProvider = CurrentUserProviderImpl()

        // Both repositories share the base URL, token and database; the !! calls make fragment
        // creation throw when no token or database is available.
        chatRepository = ChatRepositoryImpl(
            baseUrl = requireContext().getString(R.string.base_url),
            token = currentUserProvider.getToken()!!,
            database = DatabaseFactoryAndroid.getDatabase()!!
        )

        containerRepository = ContainerRepositoryImpl(
            baseUrl = getString(R.string.base_url),
            token = currentUserProvider.getToken()!!,
            database = DatabaseFactoryAndroid.getDatabase()!!
        )

        // The broadcast callback only logs through onMessageReceived; the list itself is refreshed
        // by the repository watch.
        val broadcastReceiver = ChatRoomBroadcastReceiver(0L, callback = {
            onMessageReceived()
        })

        val intentFilter = IntentFilter("com.ixberia.cmf.android.action.SEND_NOTIFICATION")
        intentFilter.addAction("com.ixberia.cmf.android.action.SEND_NOTIFICATION")
        // The priority only affects the order of delivery for ordered broadcasts, where higher
        // values receive them first.
        intentFilter.priority = 999

        // Passing a permission means only senders holding it can deliver broadcasts to this
        // receiver.
        requireContext().registerReceiver(
            broadcastReceiver,
            intentFilter,
            "com.ixberia.cmf.android.permission.SEND_NOTIFICATION",
            null
        )
        // The reference is kept here and the receiver is unregistered in onDestroy.
        receiver = broadcastReceiver

    }

    @SuppressLint("PrivateResource")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here, because the fragment manager adds the
        // returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_chat_container,
            container,
            false
        )

        //custom search view
        val searchView = SearchView(requireContext()).apply {
            //todo: move this into a styles block
            val searchText = findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
            // The SearchView's inner views are looked up by appcompat ids so that the icons and
            // the text can be tinted black.
            val searchButton = findViewById<ImageView>(androidx.appcompat.R.id.search_button)
            val searchClose = findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
            searchButton.setColorFilter(ResourcesCompat.getColor(this@ChatContainerFragment.resources, R.color.black, null))
            searchClose.setColorFilter(ResourcesCompat.getColor(this@ChatContainerFragment.resources, R.color.black, null))
            searchText.setTextColor(ResourcesCompat.getColor(this@ChatContainerFragment.resources, R.color.black, null))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submitting the query shows every room again and drops the filter applied
                    // while typing.
                    chatRoomAdapter?.submitList(allRooms.toList())
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText != null) {
                        chatRoomAdapter!!.submitList(
                            allRooms.filter {
                                // The match is a case-insensitive substring test: the query "tea"
                                // matches both "Team chat" and "Steam".
                                it.name.lowercase(Locale.getDefault()).contains(newText.lowercase(Locale.getDefault()))
                            }
                        )

                    } else {
                        chatRoomAdapter?.submitList(allRooms.toList())
                    }
                    return true
                }
            })
        }
        //setup toolbar
        with(binding.chatContainerToolbar) {
            // The SearchView is set as this item's action view, so tapping the search icon expands
            // it in the toolbar.
            menu.add(getString(R.string.chat_action_search)).apply {
                setIcon(ResourcesCompat.getDrawable(this@ChatContainerFragment.resources, R.drawable.ic_search_black_24dp, null))
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                actionView = searchView
            }

            visibility = View.VISIBLE

            // In container mode this title is later overwritten by the container title from the
            // local cache.
            if (args.actionbarTitle != null) {
                title = args.actionbarTitle
            }

            setNavigationOnClickListener {
                (requireActivity() as MainActivity).navigateHome()
            }

            // Without a container, the toolbar shows the app logo and the start-chat button gets
            // no container id. With a container, the title comes from the cache (null if nothing
            // is cached), a back arrow is shown and the id is passed on. In both cases the
            // navigation click returns home.
            if (args.containerId.isNullOrEmpty()) {
                logo = ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_logo_appbar, null)
                addStartChatButtonToToolbar(null)
            } else {

                containerRepository.loadContainerFromLocalCache(args.containerId!!) {
                    binding.chatContainerToolbar.title = it?.title
                }

                navigationIcon =
                    requireContext().getDrawable(R.drawable.ic_arrow_back_black)

                addStartChatButtonToToolbar(args.containerId!!)
            }
        }


        if (binding.chatRecyclerView.adapter == null) {
            binding.chatRecyclerView.adapter = chatRoomAdapter
        }

        // When item 0 changes while the top of the list is visible, the list is scrolled back to
        // position 0 so the updated top room stays in view.
        chatRoomAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                if (positionStart == 0) {
                    //top item changed, scroll to top if already there
                    if ((binding.chatRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                        (binding.chatRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
                    }
                }
            }
        })

        return binding.root
    }

    /**
     * Adds the start-chat menu item, which navigates to the start-room screen and passes the
     * container id, or null in the all-rooms mode.
     */
    private fun addStartChatButtonToToolbar(chatContainerId: String? ) {
        //setup menu items
        binding.chatContainerToolbar.menu.add(getString(R.string.chat_action_start_one_to_one)).apply {
            setIcon(R.drawable.ic_add_chatroom)
            icon.setTint(ResourcesCompat.getColor(requireContext().resources, R.color.black, null))
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            setOnMenuItemClickListener {
                val action =
                    ChatContainerFragmentDirections.actionChatContainerFragmentToChatStartRoomFragment(chatContainerId)
                findNavController().navigate(action)
                true
            }
        }

    }


    /**
     * Called from the repository watch, off the main thread. The update is dropped while the
     * adapter is null or the fragment is not added. All list and view changes are posted to the UI
     * thread, where the loading overlay is also hidden.
     */
    fun observerFunction(list: List<ChatRoom>) {
        Log.d(TAG, "posted update for rooms")
        if (chatRoomAdapter != null && isAdded) {
            requireActivity().runOnUiThread {
                allRooms.clear()
                allRooms.addAll(list)
                chatRoomAdapter!!.submitList(list)
                (activity as MainActivity?)?.hideLoadingOverlay()
                // An empty list shows the emptiness view and hides the recycler; one or more rooms
                // do the opposite.
                if (allRooms.isEmpty()) {
                    binding.chatEmptinessView.visibility = View.VISIBLE
                    binding.chatRecyclerView.visibility = View.GONE
                } else {
                    binding.chatEmptinessView.visibility = View.GONE
                    binding.chatRecyclerView.visibility = View.VISIBLE
                }
            }

        }
    }

     /**
      * The only effect is a log line, whether it is called from the broadcast or from onResume.
      */
     private fun onMessageReceived() {
        Log.d(TAG, "Received callback from broadcast!")
    }

    /**
     * Stays false until the first onResume has run, so only later resumes call onMessageReceived.
     */
    var wasShown = false

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (isResumed && wasShown) {
            GlobalScope.launch(Dispatchers.Default) {
                onMessageReceived()
            }
        }

        // The subscription is opened again on every resume and closed in onStop. The handle is
        // opened on a background thread and stored on the main thread, where an older handle is
        // closed and a handle that arrives after the fragment left the resumed state is closed.
        GlobalScope.launch(Dispatchers.IO) {
            // The all-rooms mode watches every room; otherwise only rooms under the container
            // given in args are watched.
            val handle = if (args.containerId.isNullOrEmpty()) {
                chatRepository.observe()
                    .watch {
                        // Empty results are passed through as well, so the empty view is shown
                        // when no rooms remain.
                        observerFunction(it)
                    }
            } else {
                chatRepository.observeByRootContainerId(args.containerId!!).watch {
                    observerFunction(it)
                }
            }
            launch(Dispatchers.Main) {
                if (this@ChatContainerFragment::chatRoomCFlow.isInitialized) {
                    chatRoomCFlow.close()
                }
                chatRoomCFlow = handle
                if (!isResumed) {
                    handle.close()
                }
            }
        }
        wasShown = true

        //sync badge counts
        GlobalScope.launch {
            BadgeRepositoryImpl(
                token = CurrentUserProviderImpl().getToken()!!,
                baseUrl = getString(R.string.base_url),
                database = DatabaseFactoryAndroid.getDatabase()!!
            ).sync()
        }
    }

    override fun onStop() {
        super.onStop()
        // Closing the watch stops updates while the fragment is not visible; the next onResume
        // opens a new one.
        if (this::chatRoomCFlow.isInitialized) {
            chatRoomCFlow.close()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the receiver that onCreate registered, and clearing the reference keeps
        // it from being unregistered twice.
        receiver?.let { requireContext().unregisterReceiver(it) }
        receiver = null
    }

    override fun onClick(v: View?) {
        Log.d(TAG, "Clicked on chatroom")
        // A null view or a tag that is not a ChatRoom makes this line throw.
        val room = v!!.tag as ChatRoom
        // The room's id and name are passed on, with the toolbar shown on the chat room screen.
        val action = ChatContainerFragmentDirections.actionChatContainerFragmentToChatRoomFragment(
            chatRoomId = room.id,
            showToolbar = true,
            chatRoomName = room.name
        )
        findNavController().navigate(action)
    }

    companion object {
        private const val TAG = "ChatContainerFragment"
    }

}
