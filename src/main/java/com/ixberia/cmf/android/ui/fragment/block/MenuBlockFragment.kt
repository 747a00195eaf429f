/*
 * Shows a menu block, passed in as a JSON string argument, as a list of items in a RecyclerView,
 * and keeps that list in sync with the database. onCreate reads the module type and builds the
 * adapter. onCreateView decodes the block, sets the title and header, submits the initial sorted
 * items and starts a background collector for database changes to the block's children. Each
 * emission is re-sorted and handed to the adapter on the UI thread. The collector's scope lives
 * until onDestroy cancels it.
 */
package com.ixberia.cmf.android.ui.fragment.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentMenuBlockBinding
import com.ixberia.cmf.android.ui.component.BlockFragment
import com.ixberia.cmf.android.ui.recycler.adapter.MenuItemAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.persistence.impl.MenuItemPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.block.MenuBlock
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.serializer.JsonConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MenuBlockFragment : BlockFragment() {

    lateinit var binding: FragmentMenuBlockBinding
    override lateinit var block: MenuBlock

    lateinit var menuItemAdapter: MenuItemAdapter
    var clickListener: View.OnClickListener? = null
    var moduleType: ModuleType? = null

    private lateinit var containerRepository: ContainerRepositoryImpl

    /**
     * The scope has its own Job, so cancelling it in onDestroy stops every collector started from
     * onCreateView.
     */
    private val observeScope = CoroutineScope(Dispatchers.Default + Job())
    private var doNotObserve = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the moduleType
        moduleType = requireArguments().getString(BLOCK_MODULE_TYPE)?.let {
            // If the argument is absent, moduleType stays null. A string that matches no constant
            // makes valueOf throw.
            ModuleType.valueOf(it)
        }

        // Initialize the menuItemAdapter with or without the additional parameter
        menuItemAdapter = moduleType?.let { type ->
            MenuItemAdapter(clickListener, type == ModuleType.News)
        } ?: MenuItemAdapter(clickListener)

        // Initialize the containerRepository
        containerRepository = ContainerRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().token!!,
            DatabaseFactoryAndroid.database!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment's view is attached by the fragment manager.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_menu_block, container, false)

        val blockString = requireArguments().getString(BLOCK_STRING)

        // Only a string beginning with "{" is decoded. Otherwise the fragment returns an empty
        // layout and block stays uninitialized.
        if (blockString != null &&
            blockString.isNotEmpty() &&
            blockString.startsWith("{")
        ) {
            block = JsonConfig().json().decodeFromString(MenuBlock.serializer(), blockString)

            binding.menuBlockRecyclerView.adapter = menuItemAdapter
            binding.menuBlockRecyclerView.layoutManager = LinearLayoutManager(requireContext())

            val header = block.title
            if (header != null) {
                binding.menuBlockTitle.visibility = View.VISIBLE
                binding.menuBlockTitle.text = header
            } else {
                binding.menuBlockTitle.visibility = View.GONE
            }

            // The items are sorted ascending by ordinal, so items with ordinals 3, 1, 2 are listed
            // as 1, 2, 3.
            menuItemAdapter.submitList(block.allMenuItems?.sortedBy { it.ordinal })

            // The first item's style decides the layout of the whole block. For example, if item 0
            // is WIKI_TOP_MENU, the header is shown even when the other items are CARD.
            val menuStyle = block.getMenuItemAt(0)?.menuStyle
            when (menuStyle) {
                MenuStyle.WIKI_TOP_MENU -> {
                    binding.menuBlockHeaderLayout.visibility = View.VISIBLE
                    // This replaces the block title set above with a fixed wiki header string.
                    binding.menuBlockTitle.text = getString(R.string.menu_block_wiki_header)
                    binding.menuBlockRecyclerView.visibility = View.VISIBLE
                }

                MenuStyle.CARD_BANNER,
                MenuStyle.CARD,
                MenuStyle.DEFAULT,
                null -> {
                    binding.menuBlockHeaderLayout.visibility = View.GONE
                    binding.menuBlockRecyclerView.visibility = View.VISIBLE
                }
                else -> {}
            }

            if (!doNotObserve) {
                // Collection runs on Dispatchers.Default. Each list from the database replaces the
                // initial one. If the fragment has no activity when an emission arrives, that
                // emission is not shown. Every call to onCreateView starts another collector in
                // the same scope.
                observeScope.launch {
                    MenuItemPersistenceServiceImpl(DatabaseFactoryAndroid.database!!)
                        .observeMenuItemsByParentId(block.id).collect { items ->
                            // Dispatch the adapter submit to the main thread
                            activity?.runOnUiThread {
                                menuItemAdapter.submitList(
                                    items.sortedBy { it.ordinal }
                                )
                            }
                        }
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDetachedFromRecycler() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancellation happens here rather than in onDestroyView, so collectors keep running
        // between view destruction and fragment destruction.
        observeScope.cancel()
    }

    /**
     * The module type is stored with toString and read back with valueOf in onCreate, so the two
     * must produce matching names.
     */
    fun newInstance(blockString: String, moduleType: ModuleType): MenuBlockFragment {

        val args = Bundle()
        args.putString(BLOCK_STRING, blockString)
        args.putString(BLOCK_MODULE_TYPE, moduleType.toString())
        val fragment = MenuBlockFragment()
        fragment.arguments = args
        return fragment
    }

    companion object {
        val TAG: String = MenuBlockFragment::class.simpleName!!
        const val BLOCK_STRING = "blockString"
        const val BLOCK_MODULE_TYPE = "blockModuleType"
    }
}
