package com.ixberia.cmf.android.ui.fragment.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentCompositeResourceBlockBinding
import com.ixberia.cmf.android.ui.component.BlockFragment
import com.ixberia.cmf.android.ui.recycler.adapter.CompositeFragmentAdapter
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.CompositeResourceBlock
import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.serializer.JsonConfig

class CompositeResourceBlockFragment : BlockFragment() {
    //Block decoded from the fragment arguments
    override var block: Block? = null
    //This attribute gets initialized in the onCreateView method, so using lateinit to avoid having to
    //declare it null.
    lateinit var binding: FragmentCompositeResourceBlockBinding
    //These attributes are set after construction, so using lateinit to avoid having to
    //set them to be nullable.
    lateinit var compositeAdapter: CompositeFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator
    //List holding all of the fragments to appear in the tabs
    private val fragmentList = mutableListOf<Fragment>()
    override fun onDetachedFromRecycler() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated before the arguments are read because onStop later uses it
        // unconditionally.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_composite_resource_block, container, false
        )

        //Get the BlockString argument - we know it's not going to be null, so using !! instead of ?
        val blockString = requireArguments().getString(BLOCK_STRING)!!
        //Convert the blockString of CompositeResourceBlock to a Block
        block =
            JsonConfig().json().decodeFromString(
                CompositeResourceBlock.serializer(),
                blockString
            )

        //Clear the fragmentList if it's not empty
        if (fragmentList.isNotEmpty()) fragmentList.clear()

        //Populate the fragmentList
        val block = block as CompositeResourceBlock
        // A null resource or null children leaves the list empty, so the pager shows no tabs.
        val children = block.resource?.children
        children?.forEach {

            // Each child is wrapped as a leaf block showing its preview; its id is the child's
            // resourceId as text.
            val block = LeafResourceBlock(
                description = null,
                resource = it,
                resourceId = it.resourceId,
                showPreview = it.showPreview,
                id = it.resourceId.toString(),
                ordinal = it.ordinal,
                type = BlockType.DTOLeafResourceBlock,
                title = it.name,
            )
            // The leaf is encoded back to JSON because LeafResourceBlockFragment takes its block
            // only as a string.
            fragmentList.add(
                //The newInstance method will decode the json below
                LeafResourceBlockFragment().newInstance(
                    blockString = JsonConfig()
                        .json()
                        .encodeToString(
                            LeafResourceBlock.serializer(),
                            block,
                        ),
                )
            )
        }

        //Create the CompositeResourceBlock's Recycler Adapter
        val adapter = CompositeFragmentAdapter(this, fragmentList)

        //Attach the adapter to the ViewPager
        binding.compositeBlockViewPager.adapter = adapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every tab gets the same dot icon and empty text, so tabs act as position indicators
        // rather than labels.
        tabLayoutMediator = TabLayoutMediator(
            binding.compositeBlockTabLayout,
            binding.compositeBlockViewPager
        ) { tab, _ ->
            tab.text = ""
            tab.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_dot, null)
        }

        // Attaching syncs the tabs to the pager adapter set in onCreateView, so the adapter has to
        // exist by this point.
        tabLayoutMediator.attach()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Teardown runs in onDestroyView, so the list and adapter are rebuilt the next time onCreateView
     * runs.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        //Detach the TabLayoutMediator's listeners
        if (::tabLayoutMediator.isInitialized) {
            tabLayoutMediator.detach()
        }

        //Clear the fragmentList and its adapter
        fragmentList.clear()
        // compositeAdapter is never assigned in this class; the local adapter goes straight to the
        // pager, so this guard can skip the notify.
        if (::compositeAdapter.isInitialized) {
            compositeAdapter.notifyDataSetChanged()
        }

        //Set the viewpager's adapter to null
        binding.compositeBlockViewPager.adapter = null
    }

    companion object{
        private const val TAG = "CompositeResourceBlockFragment"
        const val BLOCK_STRING = "blockString"
    }

    /**
     * This is an instance method, so the caller needs an existing fragment to build a new one;
     * only the new fragment receives the arguments.
     */
    fun newInstance(blockString: String): CompositeResourceBlockFragment {
        val bundle = Bundle()
        bundle.putString(BLOCK_STRING, blockString)
        val fragment = CompositeResourceBlockFragment()
        fragment.arguments = bundle
        return fragment
    }
}
