/*
 * Loads images into views with Glide. Server images are fetched by URL with a bearer token header,
 * and local images come from a File or a Bitmap. Every path shows placeholder_image if loading
 * fails, and fitCenter decides whether Glide scales the image to fit inside the view.
 */
package com.ixberia.cmf.android.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl

import java.io.File

/**
 * Class for resolving image resource paths to url and loading them
 */
class ImageLoader: AbstractImageLoader() {

    /**
     * Load a PulsoObject serverimage in an [ImageView] from URL
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String, fitCenter: Boolean) {
        // Each call creates a new CurrentUserProviderImpl to read the token, which goes into the
        // Authorization header as Bearer followed by the token.
        val token = CurrentUserProviderImpl().token
        val imageUrl = GlideUrl(url, LazyHeaders.Builder()
            .addHeader("Authorization", "Bearer $token")
            .build())
        // fitCenter only adds the transform; otherwise both branches build the same request.
        if (fitCenter) {
            Glide.with(context)
                .load(imageUrl)
                .fitCenter()
                .error(R.drawable.placeholder_image)
                .into(imageView)
        } else {
            Glide.with(context)
                .load(imageUrl)
                .error(R.drawable.placeholder_image)
                .into(imageView)
        }
    }

    /**
     * Load a local image in a [ImageView] from [File]
     */
    override fun loadLocalImage(context: Context, imageView: ImageView, image: File, fitCenter: Boolean) {
        if (fitCenter) {
            Glide.with(context)
                .load(image)
                .fitCenter()
                .error(R.drawable.placeholder_image)
                .into(imageView)
        } else {
            Glide.with(context)
                .load(image)
                .error(R.drawable.placeholder_image)
                .into(imageView)      }
    }

    /**
     *Load a local image in an [ImageView] from [Bitmap]
     */
    override fun loadLocalImage(context: Context, imageView: ImageView, bitmap: Bitmap, fitCenter: Boolean) {
        if (fitCenter) {
            Glide.with(context)
                .load(bitmap)
                .fitCenter()
                .error(R.drawable.placeholder_image)
                .into(imageView)
        } else {
            // When fitCenter is false the URL and File loaders apply no transform, but this Bitmap
            // path crops the image to fill the view.
            Glide.with(context)
                .load(bitmap)
                .centerCrop()
                .error(R.drawable.placeholder_image)
                .into(imageView)
        }
    }
}
