/*
 * Binds a User to a view-binding row with the name, an optional job description and a profile
 * image. Row clicks are reported to the listener with the bound user stored in the clicked view's
 * tag. bind must run before any click, since onClick reads the lateinit user.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerUserItemBinding
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.enums.content.ImageSize

class UserViewHolder(
    private val binding: RecyclerUserItemBinding,
    private val itemClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    lateinit var user: User

    override fun onClick(v: View?) {
        v?.tag = user
        itemClickListener.onClick(v)
    }

    fun bind(user: User) {
        this.user = user

        binding.userAdapterNameView.text = user.name

        // A null job description hides its view with GONE, which removes its space. A non-null one
        // makes the view visible again, which matters when a recycled row had hidden it.
        when (user.jobDescription) {
            null -> binding.userAdapterJobDescriptionView.visibility = View.GONE
            else -> {
                binding.userAdapterJobDescriptionView.visibility = View.VISIBLE
                binding.userAdapterJobDescriptionView.text = user.jobDescription
            }
        }

        // The image view is cleared first, so a recycled view does not keep the previous
        // user's picture when no profile image is present.
        Glide.with(itemView.context).clear(binding.userAdapterImageView)
        binding.userAdapterImageView.setImageResource(R.drawable.placeholder_image)
        // When the user has no profile image, the placeholder set just above remains.
        user.profileImage?.let {
            ImageLoader().loadImage(
                itemView.context,
                binding.userAdapterImageView,
                it.getUrlForDimension(ImageSize.w250)
            )
        }

        // The holder itself is the row's listener, so onClick can attach the user before
        // forwarding the click.
        itemView.setOnClickListener(this)
    }
}
