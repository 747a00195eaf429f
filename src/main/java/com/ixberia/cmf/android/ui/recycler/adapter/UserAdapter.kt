/*
 * Shows User objects in rows built from the generated RecyclerUserItemBinding, diffing submitted
 * lists with UserDiffCallback and giving each UserViewHolder the same click listener.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.databinding.RecyclerUserItemBinding
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.UserDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.UserViewHolder
import com.ixberia.cmf.mp.model.content.user.User

class UserAdapter(
    private val clickListener: View.OnClickListener,
) : ListAdapter<User, UserViewHolder>(UserDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        // The generated binding's own inflate selects its layout, and attachToRoot false leaves
        // attaching the row to RecyclerView.
        return UserViewHolder(
            binding = RecyclerUserItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemClickListener = clickListener
        )
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // Passes the user at this position in the current list to the holder.
        holder.bind(this.currentList[position])
    }
}
