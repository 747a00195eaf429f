/*
 * Pages through a fixed list of prebuilt fragments hosted by fragmentHolder. The page count is the
 * list size, and each position returns the instance at that index.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CompositeFragmentAdapter(
    fragmentHolder: Fragment,
    private val fragmentList: List<Fragment>
) : FragmentStateAdapter(fragmentHolder) {

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
