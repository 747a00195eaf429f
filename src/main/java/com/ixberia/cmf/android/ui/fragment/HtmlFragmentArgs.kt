/*
 * Converts a title and an HTML content string between a Bundle and a typed object. fromBundle
 * reads both keys and checks them, and toBundle writes the same keys back. The key strings "title"
 * and "html_content" must stay identical in both directions, or a round trip will fail.
 */
package com.ixberia.cmf.android.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class HtmlFragmentArgs(
    val title: String,
    val htmlContent: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlFragmentArgs {
            // The class loader is set before any value is read, so the bundle uses this class's
            // loader when it unpacks its contents.
            bundle.classLoader = HtmlFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present but holds null is rejected the same way as a missing key,
                // so the resulting args never contain null.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __htmlContent : String?
            if (bundle.containsKey("html_content")) {
                __htmlContent = bundle.getString("html_content")
                if (__htmlContent == null) {
                    throw IllegalArgumentException("Argument \"html_content\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"html_content\" is missing and does not have an android:defaultValue")
            }
            return HtmlFragmentArgs(__title, __htmlContent)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("title", this.title)
        __result.putString("html_content", this.htmlContent)
        return __result
    }

}
