package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentPaginationContainerBinding
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.recycler.adapter.StringAdapter
import com.ixberia.cmf.android.ui.viewModel.PaginationContainerViewModel
import com.ixberia.cmf.mp.model.content.container.impl.PaginationContainerImpl
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.ktor.http.ContentType

class PaginationContainerFragment : CmFragment(), View.OnClickListener {

    // region companion object
    companion object {
        /**
         * defined a static TAG variable for logging purposes
         */
        val TAG = PaginationContainerFragment::class.simpleName!!

        //** the amount of list items before the end of list reached that data request should be triggered */
        const val INFINITE_PRELOAD_ITEM_CONST = 1
    }
    // endregion

    // region local variables
    /**
     * the bundled arguments from the navigation graph argument directive and fragments bundle
     */
    val args: PaginationContainerFragmentArgs by navArgs()

    /**
     * this fragments corresponding view binding class
     */
    lateinit var binding: FragmentPaginationContainerBinding

    /**
     * this fragments corresponding [PaginationContainerViewModel] instance
     */
    lateinit var viewModel: PaginationContainerViewModel

    /**
     * the local [StringAdapter] instance
     */
    private lateinit var stringAdapter: StringAdapter

    /**
     * the local [PaginationContainer] instance holding the container data object
     */
    private var container: PaginationContainerImpl? = null
    // endregion

    /**
     * returns a new [Fragment] instance with the provided arguments
     *
     * @param tabLink the associated [ContainerLink] to this fragment
     *
     * @return the newly created fragment instance
     */
    fun newInstance(
        tabLink: ContainerLink,
        hideToolbar: Boolean = false,
        refresh: Boolean = false
    ): PaginationContainerFragment {
        // The bundle keys must match those read by PaginationContainerFragmentArgs.fromBundle, or
        // navArgs fails with a missing argument. The toolbar and refresh flags are stored under
        // their own keys.
        return PaginationContainerFragment().apply {
            arguments = Bundle().apply {
                putString("containerId", tabLink.referenceContainerId)
                putString("containerUrl", tabLink.requestInfo.url)
                putBoolean("hideToolbar", hideToolbar)
                putBoolean("refresh", refresh)
            }
        }
    }

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // retrieve the view model instance from the activity context
        viewModel = ViewModelProvider(requireActivity()).get(
            args.containerId,
            PaginationContainerViewModel::class.java
        )

        stringAdapter = StringAdapter(this)

        // read the received arguments for this fragment
        val containerId = args.containerId
        val containerUrl = args.containerUrl

        // The link is built only once per view model, so a recreated fragment keeps the existing
        // link instead of replacing it with one made from the arguments.
        if (viewModel.containerLink == null) {
            viewModel.containerLink = ContainerLink(
                CmFragment.TAG,
                containerId,
                null,
                HttpRequestInfo(
                    containerUrl,
                    HttpMethod.GET,
                    null,
                    null,
                    ContentType.Any
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the parent here; the fragment manager adds the returned root view.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pagination_container,
            container,
            false
        )

        //prepare toolbar
        binding.paginationContainerToolbar.setNavigationOnClickListener {
            // Back navigation from the toolbar goes through the activity, so it behaves the same
            // as the system back button.
            requireActivity().onBackPressed()
        }

        // prepare recycler view
        binding.paginationContainerRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())

        // The adapter is set only when missing, so an adapter already attached to the recycler
        // view stays in place.
        if (binding.paginationContainerRecyclerView.adapter == null) {
            binding.paginationContainerRecyclerView.adapter = stringAdapter
        }

        // prepare view based on Loading state
        viewModel.showLoadingIndicator.observe(viewLifecycleOwner) { shouldBeShown ->
            if (shouldBeShown) binding.paginationContainerProgressBar.visibility = View.VISIBLE
            else binding.paginationContainerProgressBar.visibility = View.GONE
        }

        // observe the container model object
        viewModel.container.observe(viewLifecycleOwner) { container ->
            if (container != null) {
                // The latest container is kept on the fragment as well as in the view model.
                this.container = container

                // run the UI updates in the main thread
                activity?.runOnUiThread {
                    binding.paginationContainerToolbar.title = container.title

                    stringAdapter.submitList(container.items)

                    // Clearing first keeps exactly one scroll listener attached after each
                    // container update, so one scroll never triggers several page loads.
                    binding.paginationContainerRecyclerView.clearOnScrollListeners()
                    binding.paginationContainerRecyclerView.addOnScrollListener(getOnScrollListener())
                }
            }
        }

        return binding.root
    }
    // endregion

    // region private functions
    private fun getOnScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = binding.paginationContainerRecyclerView.layoutManager as LinearLayoutManager

                // The threshold is the last index minus the preload count, so with 20 items and a
                // preload of 1 the next page is requested once item 18 is fully visible. An empty
                // list gives a threshold of -1, so any scroll event triggers a request.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= (stringAdapter.itemCount - INFINITE_PRELOAD_ITEM_CONST)) {
                    Log.d(TAG, "triggering reloads")
                    // The listener removes itself before requesting, so repeated scroll events
                    // cannot fire loadNextPage again; a new listener is attached only when the
                    // next container value arrives.
                    binding.paginationContainerRecyclerView.clearOnScrollListeners()
                    viewModel.loadNextPage()
                }
            }
        }
    }
    // endregion

    // region OnClickListener overrides
    override fun onClick(v: View?) {
        //NOTE: will have no effect if we have no onClickListener bound to UI elements in an item
    }
    // endregion
}
