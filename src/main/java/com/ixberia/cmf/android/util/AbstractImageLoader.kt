package com.ixberia.cmf.android.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import java.io.File

/**
 * Contract for showing images in an ImageView; fitCenter defaults to false, so callers that omit
 * it get whatever default scaling the implementation applies.
 */
abstract class AbstractImageLoader {

    /**
     * Load a PulsoObject serverimage in an [ImageView] from URL
     */
    abstract fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String,
        fitCenter: Boolean = false
    )

    /**
     * Load a local image in an [ImageView] from [File]
     */
    abstract fun loadLocalImage(context: Context, imageView: ImageView, image: File, fitCenter: Boolean = false)

    /**
     * Load a local image in an [ImageView] from [Bitmap]
     */
    abstract fun loadLocalImage(context: Context, imageView: ImageView, bitmap: Bitmap, fitCenter: Boolean = false)

}
