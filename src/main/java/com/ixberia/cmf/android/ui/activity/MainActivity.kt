/*
 * Hosts the main screen and the bottom navigation built from the user's entry points. At start it
 * opens the shared database if it is not open yet, builds repositories with the current user's
 * token, and watches the entry points. Each change to the list rebuilds the bar with the first
 * four entries, adds a More item, and puts any further entries plus a settings entry into an
 * overflow bottom sheet. Picking an entry looks up its container type through the container
 * repository and sends the nav host to the matching fragment, with a loading overlay shown
 * meanwhile. EventBus events show chat and ticket badges and force a logout dialog when a result
 * is unauthorised.
 */
package com.ixberia.cmf.android.ui.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.size
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.ActivityMainBinding
import com.ixberia.cmf.android.ui.fragment.dialog.LoadingDialog
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.android.ui.recycler.adapter.OverflowMenuAdapter
import com.ixberia.cmf.android.util.ContainerTypeToFragmentId
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.BadgeRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.BadgelerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.EntryPointRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.EventRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.analytics.EventUtil
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.learning.LearningGroupType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.EntryPoint
import com.ixberia.cmf.mp.rest.api.Client
import com.squareup.sqldelight.android.AndroidSqliteDriver
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for views that have no id and carry an EntryPoint tag; onClick
 * handles those views.
 */
class MainActivity : AppCompatActivity(), LifecycleOwner, View.OnClickListener {

    /**
     * Receives overflowEntryPointList only when there are more than four entry points.
     */
    private lateinit var overflowMenuAdapter: OverflowMenuAdapter

    companion object {
        const val TAG = "MainActivity"
        const val CHAT_ROOM_ID = "chat_room_id"
        const val CHAT_ROOM_NAME = "chat_room_name"
        const val CONTAINER_URL = "container_url"
        const val CONTAINER_ID = "container_id"
        const val NAVIGATION_INITIALISED = "navigationInitialized"
        const val NAVIGATION_SELECTED_ITEM = "navigationSelectedItem"
        const val BADGE_COUNT = "badge_count"
        const val FROM_LOADING = "from_loading"
        /**
         * These are generated once, when the companion is initialised, so every MainActivity in
         * the process uses the same item ids. getBottomNavItemIdForMenuAtIndex maps positions 0 to
         * 4 onto them, and navigateHome compares selectedItemId against them.
         */
        val bottomNav_0ItemId = View.generateViewId()
        val bottomNav_1ItemId = View.generateViewId()
        val bottomNav_2ItemId = View.generateViewId()
        val bottomNav_3ItemId = View.generateViewId()
        val bottomNav_4ItemId = View.generateViewId()
        /**
         * The More item gets one of two ids. With four or fewer entry points it uses
         * bottomNav_moreFragmentId and opens moreFragment. With more than four it uses
         * bottomNav_moreItemId and opens the overflow sheet.
         */
        val bottomNav_moreFragmentId = View.generateViewId()
        val bottomNav_moreItemId = View.generateViewId()
        /**
         * Each menu rebuild resets these to null, then sets them to the item id of a bar entry
         * whose module type is Chat or Ticketsystem. Only bar positions 0 to 3 are checked, so a
         * chat entry in the overflow gets no id. The badge handler and the chat-room launch read
         * them.
         */
        var bottomNav_chatEntryPointId: Int? = null
        var bottomNav_ticketEntryPointId: Int? = null

        /**
         * Set when a non-settings overflow entry is opened. navigateHome reopens it while the
         * overflow More item is selected. It lives in the companion, so it is kept when the
         * activity is recreated in the same process.
         */
        var homeContainerLink: ContainerLink? = null
    }

    lateinit var binding: ActivityMainBinding
    /**
     * Comes from saved state. Once it is true, a menu rebuild no longer selects the first item
     * automatically.
     */
    private var bottomNavInitialized: Boolean = false
    /**
     * Holds 0 to 3 for bar positions, or 4 when the overflow sheet was opened. onSaveInstanceState
     * stores null as 0.
     */
    var currentlySelectedBottomNavIndex: Int? = null
    private lateinit var entryPointRepository: EntryPointRepositoryImpl
    internal lateinit var containerRepository: ContainerRepositoryImpl
    private lateinit var chatRepository: ChatRepositoryImpl
    private lateinit var badgelerRepositoryImpl: BadgelerRepositoryImpl
    /**
     * The main-dispatcher scope runs the delayed navigation for launch extras.
     */
    private var mainJob = Job()
    private val mainScope = CoroutineScope(Dispatchers.Main + mainJob)
    lateinit var overflowBottomSheet: BottomSheetBehavior<ConstraintLayout>
    /**
     * Holds the full latest entry-point list in order; navigateHome indexes into it by bar
     * position.
     */
    private val entryPointList = mutableListOf<EntryPoint>()
    /**
     * Holds the container-type watch started by the latest navigate call. It is closed once that
     * navigation succeeds.
     */
    var containerCFlow: Closeable? = null
    private var entryPointWatch: Closeable? = null
    private var connectivityCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * This back callback exists only while the overflow sheet is open. Pressing back, or hiding
     * the sheet, removes it.
     */
    private var overflowBackCallback: OnBackPressedCallback? = null

    /**
     * Holds entry points from position 4 onward plus the added settings entry. Each rebuild
     * replaces it with a new list.
     */
    private var overflowEntryPointList = mutableListOf<EntryPoint>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The database is set up only when none exists yet, so a recreated activity reuses it.
        // Every repository below relies on this with database!!.
        if (DatabaseFactoryAndroid.database == null) {
            DatabaseFactoryAndroid.setupDatabase(
                AndroidSqliteDriver(
                    CMFDatabase.Schema,
                    this,
                    this.getString(R.string.database_name),
                    callback = object : AndroidSqliteDriver.Callback(CMFDatabase.Schema) {
                        // SQLite turns off foreign-key enforcement for each connection by default,
                        // so it is switched on every time the database opens.
                        override fun onOpen(db: SupportSQLiteDatabase) {
                            db.execSQL("PRAGMA foreign_keys=ON;")
                        }
                    }
                )
            )
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        //handle configuration change
        bottomNavInitialized = savedInstanceState?.getBoolean(NAVIGATION_INITIALISED, false) ?: false


        val connectivityManager =
            applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // registerDefaultNetworkCallback needs API 24 (N). On older versions the callback stays
        // null, and onDestroy skips unregistering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityCallback = ConnectivityCallback()
            connectivityManager.registerDefaultNetworkCallback(connectivityCallback!!)
        }


        // A chatRoomId of 0 means there is no chat-room launch. fromLoading skips the user sync
        // further down.
        var containerId = intent?.getStringExtra(CONTAINER_ID)
        var containerUrl = intent?.getStringExtra(CONTAINER_URL)
        val chatRoomId = intent.getLongExtra(CHAT_ROOM_ID, 0)
        val fromLoading: Boolean = intent.getBooleanExtra(FROM_LOADING, false)

        val currentUserProvider = CurrentUserProviderImpl()

        // All four repositories share the same base URL, token and database.
        chatRepository = ChatRepositoryImpl(
            this.getString(R.string.base_url),
            currentUserProvider.token,
            database = DatabaseFactoryAndroid.database!!
        )

        badgelerRepositoryImpl = BadgelerRepositoryImpl(
            this.getString(R.string.base_url),
            currentUserProvider.token,
            database = DatabaseFactoryAndroid.database!!
        )

        containerRepository = ContainerRepositoryImpl(
            this.getString(R.string.base_url),
            currentUserProvider.token,
            database = DatabaseFactoryAndroid.database!!
        )

        entryPointRepository = EntryPointRepositoryImpl(
            this.getString(R.string.base_url),
            currentUserProvider.token,
            database = DatabaseFactoryAndroid.database!!
        )

        // The badge sync runs in the background and is not awaited. The token is asserted non-null
        // inside the coroutine.
        GlobalScope.launch {
            BadgeRepositoryImpl(
                baseUrl = getString(R.string.base_url),
                token = CurrentUserProviderImpl().token!!,
                database = DatabaseFactoryAndroid.database!!,
            ).sync()
        }
        badgelerRepositoryImpl.startEventBus()


        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val navController = navHostFragment.navController


        binding.bottomNavigation.setOnNavigationItemSelectedListener {
            findNavController(R.id.main_nav_host).popBackStack()
            true
        }

        // This binds the bar to the nav host's controller. The watcher below adds the actual menu
        // items later.
        binding.bottomNavigation.setupWithNavController(navController)

        overflowBottomSheet = BottomSheetBehavior.from(binding.overflowMenuRoot)
        // When the sheet is hidden by any means, the overflow back callback is removed, so back
        // works normally again.
        overflowBottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) overflowBackCallback?.remove()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        overflowMenuAdapter = OverflowMenuAdapter(this)
        binding.overflowMenuRecycler.layoutManager = LinearLayoutManager(applicationContext)
        binding.overflowMenuRecycler.adapter = overflowMenuAdapter

        // N_MR1 is API 25. For example, API 24 or 25 shows the outdated-Android view, and API 26
        // or higher hides it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            binding.mainActivityOutdatedAndroidView.visibility = View.VISIBLE
        } else {
            binding.mainActivityOutdatedAndroidView.visibility = View.GONE
        }

        // Each emission sets currentlySelectedBottomNavIndex back to the value in the bundle
        // onCreate received, or to null on a fresh start. The list update runs on the watcher's
        // thread. The menu rebuild runs on the UI thread.
        entryPointWatch = entryPointRepository.observe().watch { nullableEntryPoints ->

            currentlySelectedBottomNavIndex =
                savedInstanceState?.getInt(NAVIGATION_SELECTED_ITEM, 0)

            entryPointList.clear()
            entryPointList.addAll(nullableEntryPoints)
            // The UI block iterates this copy, so a later emission that refills entryPointList
            // does not change the list being rebuilt.
            val entryPoints = nullableEntryPoints.toMutableList()

            runOnUiThread {

                // The menu, the overflow list and the chat and ticket ids are all cleared, so
                // nothing from the previous emission survives the rebuild.
                binding.bottomNavigation.menu.clear()
                overflowEntryPointList = mutableListOf()
                bottomNav_chatEntryPointId = null
                bottomNav_ticketEntryPointId = null

                // Positions 0 to 3 become bar items whose order equals their index. Positions 4
                // and up go to the overflow. For example, six entry points give four bar items,
                // and the overflow holds entries 4 and 5 plus the settings entry.
                entryPoints.forEachIndexed { index, entryPoint ->

                    if (index < 4) {
                        val defaultOrderId = index
                        val menuItem = binding.bottomNavigation.menu.add(
                            Menu.NONE,
                            getBottomNavItemIdForMenuAtIndex(index),
                            defaultOrderId,
                            entryPoint.label
                        )

                        if (entryPoint.moduleType == ModuleType.Chat) {
                            bottomNav_chatEntryPointId =
                                getBottomNavItemIdForMenuAtIndex(index)
                        } else if (entryPoint.moduleType == ModuleType.Ticketsystem) {
                            bottomNav_ticketEntryPointId =
                                getBottomNavItemIdForMenuAtIndex(index)
                        }
                        menuItem.setIcon(EnumToIconHelper.getIconForEnum(entryPoint.icon))
                        // A tap on the item opens its entry point, hides the overflow sheet and
                        // records the position. Returning true marks the tap as handled.
                        menuItem.setOnMenuItemClickListener {
                            onMenuItemClicked(menuItem, entryPoint)
                            overflowBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
                            currentlySelectedBottomNavIndex = index
                            true
                        }
                        // On a fresh start with no saved selection and no chat room, index 0 is
                        // selected through selectedItemId. That runs the item's action and opens
                        // the first entry point. Otherwise an item is only checked when the saved
                        // index is 0 to 3 and no chat room is pending. For example, a saved index
                        // of 2 checks item 2, while a saved index of 4 is left to the overflow
                        // More item below.
                        if (currentlySelectedBottomNavIndex != null || bottomNavInitialized || intent.getLongExtra(
                                CHAT_ROOM_ID, 0
                            ) > 0
                        ) {
                            if (currentlySelectedBottomNavIndex != null && currentlySelectedBottomNavIndex!! < 4 && intent.getLongExtra(
                                    CHAT_ROOM_ID, 0
                                ) <= 0
                            ) {
                                if (index == currentlySelectedBottomNavIndex) {
                                    menuItem.isChecked = true
                                    currentlySelectedBottomNavIndex = index
                                    bottomNavInitialized = true
                                    if (!bottomNavInitialized) {
                                        onMenuItemClicked(menuItem, entryPoint)
                                    }
                                }
                            }
                        } else if (index == 0) {
                            binding.bottomNavigation.selectedItemId = menuItem.itemId
                            bottomNavInitialized = true
                        }
                    }

                    if (index > 3) {
                        overflowEntryPointList.add(entryPoint)
                    }
                }

                // Order 5 puts More after the bar items. With four or fewer entry points there is
                // no overflow, so More goes straight to moreFragment.
                if (entryPoints.size <= 4) {

                    val menuItem = binding.bottomNavigation.menu.add(
                        Menu.NONE,
                        bottomNav_moreFragmentId,
                        5,
                        R.string.bottom_nav_more
                    )

                    menuItem.icon = ResourcesCompat.getDrawable(
                        this.resources,
                        R.drawable.ic_more_vertical,
                        null
                    )

                    menuItem.setOnMenuItemClickListener {
                        findNavController(R.id.main_nav_host)
                            .navigate(R.id.moreFragment)
                        menuItem?.isChecked = true
                        true
                    }

                } else {
                    val menuItem = binding.bottomNavigation.menu.add(
                        Menu.NONE,
                        bottomNav_moreItemId,
                        5,
                        R.string.bottom_nav_more
                    )

                    menuItem.icon = ResourcesCompat.getDrawable(
                        this.resources,
                        R.drawable.ic_more_horizontal,
                        null
                    )

                    menuItem.setOnMenuItemClickListener {

                        // Any earlier callback is removed first, so only one back callback is ever
                        // registered. Setting the index to 4 marks the overflow as the current
                        // selection.
                        overflowBackCallback?.remove()
                        overflowBackCallback = onBackPressedDispatcher.addCallback {
                            overflowBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
                            remove()
                        }
                        currentlySelectedBottomNavIndex = 4
                        overflowBottomSheet.state =
                            BottomSheetBehavior.STATE_EXPANDED;
                        // expandedOffset is measured in pixels from the top of the parent.
                        overflowBottomSheet.expandedOffset = 600

                        menuItem?.isChecked = true
                        true
                    }
                    // This restores the checked state of More after recreation when the saved
                    // index was 4.
                    if (currentlySelectedBottomNavIndex == 4) {
                        menuItem?.isChecked = true
                    }

                    // The overflow list cannot be empty here, because more than four entry points
                    // put at least entry 4 into it. The settings entry takes the last id plus "1"
                    // and the last ordinal plus 1. For example, id "a7" with ordinal 7 gives "a71"
                    // with ordinal 8. isSettingsContainer sends a tap on it to moreFragment in
                    // onClick.
                    overflowEntryPointList.add(
                        EntryPoint(
                            id = overflowEntryPointList.last().id + "1",
                            label = getString(R.string.entrypoint_settings_title),
                            ordinal = overflowEntryPointList.last().ordinal + 1,
                            icon = Icon.SETTINGS,
                            containerLink = ContainerLink(
                                "",
                                "local:4",
                                null,
                                HttpRequestInfo(
                                    "",
                                    HttpMethod.GET,
                                    null,
                                    null,
                                    ContentType.Any
                                )
                            ),
                            isSettingsContainer = true
                        )
                    )
                    overflowMenuAdapter.submitList(overflowEntryPointList)
                }
                // The rebuild cleared the chat and ticket ids, so the last sticky badge map is
                // applied again. getStickyEvent matches the exact class, so only a map posted as a
                // LinkedHashMap is found.
                @Suppress("UNCHECKED_CAST")
                (EventBus.getDefault().getStickyEvent(LinkedHashMap::class.java) as Map<String, Long>?)?.let { onEvent(it) }
            }
        }


        // This fills the profile image and name at the top of the overflow sheet.
        this.updateProfile()

        // Exceptions thrown while starting the sync are only logged. The callback logs when the
        // sync succeeds.
        if (!fromLoading) {
            try {
                currentUserProvider.syncUser(
                    DatabaseFactoryAndroid.database!!,
                    this.getString(R.string.base_url)
                ) { error ->
                    if (!error) Log.d(TAG, "Synced user")
                }
            } catch (exception: Exception) {
                Log.e(TAG, exception.toString())
            }
        }

        // A chat-room launch is handled only when saved state did not mark the bar as initialised,
        // so recreating the activity does not open the room again. A LoadingDialog covers the
        // content and is added to the back stack.
        if (chatRoomId > 0 && !(savedInstanceState?.getBoolean(NAVIGATION_INITIALISED, false)
                ?: false)
        ) {
            val loadingDialog = LoadingDialog()
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, loadingDialog)
                .addToBackStack(null)
                .commit()

            // If the intent has no name, "CHATROOMNAME" is used.
            val chatRoomName = intent.getStringExtra(CHAT_ROOM_NAME) ?: "CHATROOMNAME"
            val bundle = Bundle()
            bundle.putLong("chatRoomId", chatRoomId)
            bundle.putString("chatRoomName", chatRoomName)
            // Removing the extra means later menu rebuilds treat this as a normal launch and can
            // check the saved item again.
            intent.removeExtra(CHAT_ROOM_ID)
            mainScope.launch {
                withContext(Dispatchers.Main) {
                    // The 500 ms delay gives the entry-point watcher time to build the bottom menu
                    // before the chat item is checked; if the chat item does not exist by then,
                    // nothing is checked.
                    delay(500)
                    bottomNav_chatEntryPointId?.let {
                        binding.bottomNavigation.menu.findItem(it)?.isChecked = true
                    }
                    findNavController(R.id.main_nav_host)
                        .navigate(R.id.chatRoomFragment, bundle)
                    loadingDialog.dismiss()
                }
            }
        } else if (!containerId.isNullOrEmpty() && !containerUrl.isNullOrEmpty() && !(savedInstanceState?.getBoolean(
                NAVIGATION_INITIALISED,
                false
            ) ?: false)
        ) {
            // This runs only when both the container id and URL extras are non-empty and there is
            // no chat-room launch. It builds a GET link with an empty title, navigates after 500
            // ms, then removes both extras from the intent.
            mainScope.launch {
                withContext(Dispatchers.Main) {
                    delay(500)
                    navigate(
                        containerRepository,
                        findNavController(R.id.main_nav_host),
                        ContainerLink(
                            "",
                            containerId!!,
                            null,
                            HttpRequestInfo(
                                containerUrl!!,
                                HttpMethod.GET,
                                null,
                                null,
                                null
                            )
                        ), null
                    )

                    intent.removeExtra(CONTAINER_ID)
                    intent.removeExtra(CONTAINER_URL)
                    containerId = null
                    containerUrl = null
                }
            }
        }

        // Tapping the profile header hides the overflow sheet and opens the user profile.
        binding.overflowMenuProfileRootLayout.setOnClickListener {
            overflowBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            findNavController(R.id.main_nav_host)
                .navigate(R.id.userProfileContainerFragment)
        }
    }

    /**
     * Registered as the default network callback in onCreate and unregistered in onDestroy.
     */
    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            ) {
            }
        }
    }

    /**
     * Every start, including a return from the background, records a user-session-start event
     * through a new EventRepositoryImpl.
     */
    override fun onStart() {
        super.onStart()
        EventRepositoryImpl(
            CurrentUserProviderImpl().token,
            DatabaseFactoryAndroid.database!!
        )
            .executeEvent(
                EventUtil.generateUserSessionStartEvent(baseUrl = this@MainActivity.getString(R.string.base_url))
            )
    }

    /**
     * Registration happens in onResume and is undone in onStop, so the isRegistered check stops a
     * second register when onResume runs again. On register, EventBus delivers the current sticky
     * events to the sticky subscriber below.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * A null index is stored as 0, so after recreation position 0 counts as a saved selection.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(NAVIGATION_INITIALISED, bottomNavInitialized)
        outState.putInt(NAVIGATION_SELECTED_ITEM, currentlySelectedBottomNavIndex ?: 0)
        super.onSaveInstanceState(outState)
    }

    /**
     * This forwards to navigate with the entry point's container link and always returns true,
     * which menu click listeners use to mark the tap as handled.
     */
    private fun onMenuItemClicked(
        menuItem: MenuItem, entryPoint: EntryPoint, navOptions: NavOptions? = null
    ): Boolean {
        navigate(
            containerRepository,
            this.findNavController(R.id.main_nav_host),
            entryPoint,
            menuItem,
            navOptions
        )
        return true
    }

    /**
     * Values under keys that start with "chatRoom" add up to the chat count, and all other values
     * add up to the ticket count. For example, {"chatRoom1":2, "chatRoom9":1, "t5":0} gives chat 3
     * and ticket 0, so the chat badge is shown and the ticket badge removed. The badge number is
     * never set. Nothing happens when the matching item id is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(badgeMap: Map<String, Long>) {
        var chatBadgeCount = 0L
        val filteredMap =
            badgeMap.filterKeys { it.startsWith("chatRoom") }
        for (entry in filteredMap) {
            chatBadgeCount += entry.value
        }

        var ticketBadgeCount = 0L
        val filteredTicketMap =
            badgeMap.filterKeys { !(it.startsWith("chatRoom")) }
        for (entry in filteredTicketMap) {
            ticketBadgeCount += entry.value
        }

        if (chatBadgeCount > 0) {
            if (bottomNav_chatEntryPointId != null) {
                binding.bottomNavigation.getOrCreateBadge(bottomNav_chatEntryPointId!!)
            }
        } else {
            if (bottomNav_chatEntryPointId != null) {
                binding.bottomNavigation.removeBadge(bottomNav_chatEntryPointId!!)
            }
        }

        if (ticketBadgeCount > 0) {
            if (bottomNav_ticketEntryPointId != null) {
                binding.bottomNavigation.getOrCreateBadge(bottomNav_ticketEntryPointId!!)
            }

        } else {
            if (bottomNav_ticketEntryPointId != null) {
                binding.bottomNavigation.removeBadge(bottomNav_ticketEntryPointId!!)
            }
        }
    }

    /**
     * Only a 401 result does anything. The dialog cannot be cancelled. Its button deletes the
     * login and starts SplashActivity with flags that clear the existing task. The dialog uses the
     * primary navigation fragment's context when one exists, or else baseContext.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEvent(restResult: RestResult<Unit>) {

        if (restResult.resultCode == HttpStatusCode.Unauthorized.value) {

            runOnUiThread {
                val builder = MaterialAlertDialogBuilder(
                    supportFragmentManager.primaryNavigationFragment?.requireContext()
                        ?: this.baseContext,
                    R.style.CmfAndroidTheme_Dialog_AlertDialog
                )
                    .setTitle(this.getString(R.string.logout_dialog_title))
                    .setMessage(this.getString(R.string.logout_dialog_body))
                    .setNeutralButton(this.getString(R.string.register_dialog_button_text)) { dialog, _ ->
                        CurrentUserProviderImpl().deleteLogin()
                        dialog.dismiss()
                        val intent = Intent(this.baseContext, SplashActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    }
                builder.setCancelable(false)
                builder.show()
            }
        }
    }

    /**
     * Stops EventBus delivery while the activity is not visible; onResume registers again.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Closes the entry-point watch and unregisters the network callback, if one was registered,
     * before the activity is destroyed.
     */
    override fun onDestroy() {
        entryPointWatch?.close()
        connectivityCallback?.let {
            (applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(it)
        }
        super.onDestroy()
    }

    private fun replaceFragment(fragmentId: Int) {
        this.findNavController(R.id.main_nav_host).navigate(fragmentId)
    }

    /**
     * Reopens the entry point of the selected bar item. Each branch checks that both the entry
     * list and the menu are long enough, and otherwise calls onBackPressed. For example, with
     * bottomNav_2ItemId selected and three entry points, entryPointList[2] is opened again. With
     * the overflow More item selected, homeContainerLink is opened with menu item 4, which is More
     * because four bar items come before it.
     */
    fun navigateHome(navOptions: NavOptions? = null) {

        when (binding.bottomNavigation.selectedItemId) {
            bottomNav_0ItemId -> {
                if (entryPointList.isNotEmpty() && binding.bottomNavigation.menu.size != 0) {
                    val menuItem = binding.bottomNavigation.menu.getItem(0)
                    onMenuItemClicked(menuItem, entryPointList.first(), navOptions = navOptions)
                } else {
                    onBackPressed()
                }
            }
            bottomNav_1ItemId -> {
                if (entryPointList.size > 1 && binding.bottomNavigation.menu.size > 1) {
                    val menuItem = binding.bottomNavigation.menu.getItem(1)
                    onMenuItemClicked(menuItem, entryPointList[1], navOptions = navOptions)
                } else {
                    onBackPressed()
                }
            }
            bottomNav_2ItemId -> {
                if (entryPointList.size > 2 && binding.bottomNavigation.menu.size > 2) {
                    val menuItem = binding.bottomNavigation.menu.getItem(2)
                    onMenuItemClicked(menuItem, entryPointList[2], navOptions = navOptions)
                } else {
                    onBackPressed()
                }
            }
            bottomNav_3ItemId -> {
                if (entryPointList.size > 3 && binding.bottomNavigation.menu.size > 3) {
                    val menuItem = binding.bottomNavigation.menu.getItem(3)
                    onMenuItemClicked(menuItem, entryPointList[3], navOptions = navOptions)
                } else {
                    onBackPressed()
                }
            }
            bottomNav_4ItemId -> {
                if (entryPointList.size > 4 && binding.bottomNavigation.menu.size > 4) {
                    val menuItem = binding.bottomNavigation.menu.getItem(4)
                    onMenuItemClicked(menuItem, entryPointList[4], navOptions = navOptions)
                } else {
                    onBackPressed()
                }
            }
            bottomNav_moreItemId -> {
                this.showLoadingOverlay()
                if (homeContainerLink != null) {
                    navigate(
                        containerRepository,
                        this.findNavController(R.id.main_nav_host),
                        homeContainerLink!!,
                        binding.bottomNavigation.menu.getItem(
                            4
                        )
                    )
                } else {
                    onBackPressed()
                }
            }
            bottomNav_moreFragmentId -> {
                this.replaceFragment(R.id.moreFragment)
            }
        }
    }

    /**
     * runOnUiThread makes this callable from any thread. The isInitialized check covers calls made
     * before onCreate has set binding.
     */
    fun hideBottomNav() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.bottomNavigation.visibility = View.GONE
            }
        }
    }

    fun showBottomNav() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.bottomNavigation.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads the stored user. If there is a profile image, it syncs that resource and loads the
     * file with Glide on the UI thread; if not, it clears the image. The full name is always set,
     * and a missing user gives a null text. Glide is tied to the application context.
     */
    fun updateProfile() {
        val currentUserProvider = CurrentUserProviderImpl()
        val user = currentUserProvider.getUser(database = DatabaseFactoryAndroid.database!!)
        if (user?.profileImage != null) {
            val client = Client().getClient(token = currentUserProvider.token)
            val resourceRepositoryImpl = ResourceRepositoryImpl(
                context = this.applicationContext,
                baseUrl = this.getString(R.string.base_url),
                client = client
            )
            user.profileImage?.let { imageId ->
                resourceRepositoryImpl.syncResource(leafResource = imageId) { file ->
                    runOnUiThread {
                        Glide
                            .with(this.applicationContext)
                            .load(file)
                            .into(binding.overflowMenuProfileImageView)
                    }
                }
            }
        } else Glide.with(this.applicationContext).clear(binding.overflowMenuProfileImageView)
        binding.overflowMenuFullNameView.text = user?.fullName
    }

    /**
     * Positions 0 to 4 map to the fixed companion ids, and any other position gives 0.
     */
    private fun getBottomNavItemIdForMenuAtIndex(index: Int) =
        when (index) {
            0 -> bottomNav_0ItemId
            1 -> bottomNav_1ItemId
            2 -> bottomNav_2ItemId
            3 -> bottomNav_3ItemId
            4 -> bottomNav_4ItemId
            else -> 0
        }


    /**
     * Only views whose id is -1 (View.NO_ID) and whose tag is an EntryPoint do anything. The
     * settings entry opens moreFragment with isSettingFragment set to true. Any other entry
     * becomes homeContainerLink and is opened with the overflow More item checked.
     */
    override fun onClick(view: View?) {
        Log.d(TAG, "Id of clicked element: ${view?.id}")
        when (view?.id) {
            R.id.overflow_menu_root -> {
                return
            }
            -1 -> {
                if (view.tag is EntryPoint) {
                    val entryPoint = view.tag as EntryPoint
                    overflowBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN

                    if (entryPoint.isSettingsContainer) {
                        val bundle = Bundle()
                        bundle.putBoolean("isSettingFragment", true)
                        this.findNavController(R.id.main_nav_host)
                            .navigate(R.id.moreFragment, bundle)
                    } else {
                        homeContainerLink = entryPoint.containerLink
                        navigate(
                            containerRepository,
                            this.findNavController(R.id.main_nav_host),
                            entryPoint,
                            binding.bottomNavigation.menu.findItem(bottomNav_moreItemId)
                        )
                    }
                }
            }
            else -> Unit
        }

    }

    /**
     * This overload forwards the entry point's container link.
     */
    private fun navigate(
        containerRepository: ContainerRepositoryImpl,
        navController: NavController,
        entryPoint: EntryPoint,
        menuItem: MenuItem?,
        navOptions: NavOptions? = null
    ) {
        this.navigate(containerRepository, navController, entryPoint.containerLink, menuItem, navOptions)
    }

    /**
     * Shows the loading overlay, then watches the link's container type on the IO dispatcher. Null
     * types are ignored. The first non-null type is mapped to a fragment id and navigated to on
     * the UI thread. The flag then stops later emissions from navigating again, and the watch is
     * closed. If navigation throws, the error is printed, the flag stays false, and a later
     * emission can try again.
     */
    private fun navigate(
        containerRepository: ContainerRepositoryImpl,
        navController: NavController,
        containerLink: ContainerLink,
        menuItem: MenuItem?,
        navOptions: NavOptions? = null
    ) {
        var navigated = false
        this.showLoadingOverlay()
        CoroutineScope(Dispatchers.IO).launch {
            containerCFlow = containerRepository.getContainerTypeForEntryPoint(containerLink).watch { containerType ->
                Log.d(TAG, "containerType: $containerType")
                containerType?.let {
                    if (!navigated) {
                        val fragmentId = ContainerTypeToFragmentId.resolveContainerTypeToFragmentId(it)
                        this@MainActivity.runOnUiThread {
                            try {
                                navController.navigate(
                                    fragmentId,
                                    getBundleForFragment(fragmentId, containerLink),
                                    navOptions
                                )
                                menuItem?.isChecked = true
                                navigated = true

                                containerCFlow?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Builds the bundle handed to the destination fragment. Every destination gets containerUrl
     * and showHomeNavigation=false; chatContainerFragment is the only one without containerId. For
     * example, a block container link gives containerId, containerUrl, a title, refresh=true and
     * showHomeNavigation=false.
     */
    fun getBundleForFragment(fragmentId: Int, containerLink: ContainerLink): Bundle {
        val bundle = Bundle()
        if (fragmentId != R.id.chatContainerFragment) bundle.putString(
            "containerId",
            containerLink.referenceContainerId,
        )
        bundle.putString("containerUrl", containerLink.requestInfo.url)
        // Web, learning, exam and signature destinations require a title; a link without one
        // gives an empty title. A learning card or signature opened from here is learned, not
        // examined.
        bundle.putString("containerTitle", containerLink.title ?: "")
        if (fragmentId == R.id.learningCardContainerFragment || fragmentId == R.id.signatureContainerFragment)
            bundle.putString("learningType", LearningGroupType.LEARNING.name)
        if (fragmentId == R.id.blockContainerFragment) bundle.putBoolean("refresh", true)
        bundle.putBoolean("showHomeNavigation", false)
        return bundle
    }

    /**
     * Shows the loading overlay. It runs on the UI thread and does nothing before binding is set.
     */
    fun showLoadingOverlay() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.mainActivityLoadingOverlay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides the loading overlay with the same thread and binding guards as showLoadingOverlay.
     */
    fun hideLoadingOverlay() {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.mainActivityLoadingOverlay.visibility = View.GONE
            }
        }
    }
}
